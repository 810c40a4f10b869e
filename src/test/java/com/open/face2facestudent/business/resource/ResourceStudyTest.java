package com.open.face2facestudent.business.resource;

import org.junit.After;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.player.SampleVideo;
import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.renlarel.factory.bean.ImShareGlobalEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/**
 * Studying a class resource: a video's playing time is reported and counts on the resource;
 * the video is shared into a discussion group; a PDF is fetched into the resource's folder.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row of the seed's lists to be laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class ResourceStudyTest extends AppTest {

    /** Runs what the test left queued (a click's re-enabling among it) before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoPlayingTimeIsReportedAndTheVideoShared() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = openResources();
        RecyclerView list = list(main);
        ResourceTest.row(list, "开班讲话").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        PlayActivity play = controller.get();
        SampleVideo video = play.findViewById(R.id.video_player);
        assertEquals("开班讲话", video.getTitleTextView().getText().toString());
        // Playing time is counted on the wall clock.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2000);
        video.getShareButton().performClick();
        Intent share = shadowOf(play).getNextStartedActivity();
        assertEquals(ChatGropuListActivity.class.getName(), share.getComponent().getClassName());
        ImShareGlobalEntity bean = (ImShareGlobalEntity) share.getExtras().getSerializable("shareBean");
        assertEquals("RESOURCE", bean.getMsgType());
        assertEquals("3", bean.getEntity().getIdentification());
        assertEquals("VIDEO", bean.getEntity().getResourceType());
        controller.pause().stop().destroy();

        // The seconds played count on the resource once the report has arrived.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("resource");
        int[] polls = {0};
        waitFor("the reported time", () -> {
            if (polls[0]++ % 50 == 0) {
                ((ResourceFragment) tab).loadData();
            }
            return ResourceTest.text(ResourceTest.row(list, "开班讲话"), R.id.resource_item_time_tv).matches("时长:00:00:(0[2-9]|[1-5][0-9])");
        });
        assertEquals("31次浏览", ResourceTest.text(ResourceTest.row(list, "开班讲话"), R.id.resource_item_brows_tv));
    }

    @Test
    public void pdfIsFetchedIntoTheResourceFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = openResources();
        ResourceTest.row(list(main), "培训手册").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The download runs on its own thread. The main looper is left alone, so the screen is
        // not made visible (that runs the looper): the viewer, which cannot open a document here,
        // would drop the file.
        Activity detail = Robolectric.buildActivity(ResourceDetailActivity.class, intent).create().start().resume().get();
        assertEquals("培训手册", ((TextView) detail.findViewById(R.id.title_tv)).getText().toString());

        File file = new File(Environment.getExternalStorageDirectory(), "face2facedownload/2/handbook.pdf");
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Thread.sleep(20);
        }
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/handbook.pdf").toPath()), Files.readAllBytes(file.toPath()));
    }

    private static MainActivity openResources() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_resource);
        waitFor("the resources", () -> ResourceTest.titles(list(main)).size() == 6);
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("resource").getView().findViewById(R.id.res_recyclerview);
    }
}
