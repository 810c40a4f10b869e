package com.open.face2facestudent.business.resource;

import org.junit.After;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Handing a downloadable resource on (G2's share dialog): with neither QQ nor WeChat installed only
 * the copy of the PC address is offered; WeChat's callback screen closes at once.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row of the seed's lists to be laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class ResourceShareTest extends AppTest {

    /** Runs what the test left queued (a click's re-enabling among it) before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadOffersTheComputerAddressToCopy() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_resource);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("resource").getView().findViewById(R.id.res_recyclerview);
        waitFor("the resources", () -> ResourceTest.titles(list).size() == 6);
        ResourceTest.row(list, "培训手册").findViewById(R.id.btn_download).performClick();

        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Button copy = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        copy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getText().toString();
        assertTrue(text, text.contains(main.getString(R.string.stu_domain_name)) && text.endsWith("下载资源"));
        assertEquals("复制到剪切板", lastToast());
    }

    @Test
    public void weChatCallbackScreenCloses() {
        assertTrue(start(WXEntryActivity.class).isFinishing());
    }
}
