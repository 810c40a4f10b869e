/*
 * Drives the resources tab's remote-study entry through both of its branches. On the first click a
 * VIEW intent is started that carries the logged-in account. With activity checking switched on,
 * the second click instead shows a dialog holding the account, and that dialog's right button
 * starts DownloadApkService. The service is built and started by hand, and the test waits for an
 * install intent before comparing the written APK byte for byte with the stub server's copy.
 * openResources logs in and waits for the entry; remoteStudy looks the entry up afresh on each
 * call through the fragment tagged "resource".
 */
package com.open.face2facestudent.business.resource;

import org.junit.After;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.download.DownloadApkService;
import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.renlarel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Remote study from the resources tab: the remote-study app is opened with the user's account,
 * or, when it is not installed, the account is shown and the app downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteStudyTest extends AppTest {

    /** Runs what the test left queued (a click's re-enabling among it) before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteStudyOpensTheAppOrShowsTheAccountAndDownloadsIt() throws Exception {
        MainActivity main = openResources();
        // Robolectric leaves activity checking off by default, so this start is recorded whether
        // or not anything resolves it, and the app-launch branch is taken.
        remoteStudy(main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The pwd parameter is compared as a literal, exactly as the app builds it.
        assertEquals("txfromsxb://u=liming101&pwd=TG1AMjAyNg==", intent.getDataString());
        assertEquals("liming101", intent.getStringExtra("loginname"));

        // The remote-study app is not installed.
        Application app = RuntimeEnvironment.getApplication();
        // With checking on, starting an activity that nothing resolves throws, so the next click
        // takes the branch that shows the dialog asserted below.
        shadowOf(app).checkActivities(true);
        // Runs the first click's queued work, including the re-enabling, so that the second click
        // is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        remoteStudy(main).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.views1_dialog_message)).getText().toString();
        // Passing the message as the assertion text means a failure shows what the dialog actually
        // said.
        assertTrue(message, message.contains("liming101") && message.contains("Lm@2026"));
        // Switched off again so the install intent queued later is recorded rather than rejected
        // for lack of a resolver.
        shadowOf(app).checkActivities(false);
        dialog.findViewById(R.id.views1_dialog_right).performClick();

        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        // Robolectric only records started services, so the recorded intent is replayed into a
        // real instance with flags 0 and startId 1.
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        File apk = new File(Utils.getDownloadPath(app), "app.apk");
        // peekNextStartedActivity leaves the intent queued; the poll succeeds once any queued
        // activity intent is typed as an Android package archive.
        waitFor("the downloaded app offered for install", () -> {
            Intent install = shadowOf(app).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
        // The stub file's path is relative to the test's working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/remote-study.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    private static MainActivity openResources() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_resource);
        View remote = remoteStudy(main);
        // The View is fetched once and kept, and its visibility is polled until the tab has shown
        // the entry.
        waitFor("the remote study entry", () -> remote.getVisibility() == View.VISIBLE);
        return main;
    }

    private static View remoteStudy(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("resource").getView().findViewById(R.id.right_tv);
    }
}
