/*
 * Exercises the main screen's menu entries after logging in with the account's phone and a
 * password. The password test checks the update check, a wrong old password refused by the server
 * and then the change itself. It then checks that logout clears the chat user, token, user id and
 * login flag, and that the new password logs in. The certificate test downloads a file into
 * external storage and compares its bytes with the server's copy. The feedback test checks which
 * screen opens.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.open.face2facecommon.user.WXFeedBackActivity;
import com.hyphenate.chat.EMClient;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.AccountLoginActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The menu's settings, my certificates and feedback entries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /**
     * Waits until the login screen has started the main screen, then takes that screen; every test
     * here begins this way.
     */
    private static Activity mainScreen(String password) {
        AccountLoginActivity login = AccountLoginTest.logIn("liming", password, "13800000001");
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class);
        return next(login);
    }

    @Test
    public void changeThePasswordLogOutAndLogInWithTheNewOne() {
        Activity main = mainScreen("train2026");
        click(main, R.id.menu_setting);
        Activity settings = next(main);
        click(settings, R.id.ll_update);
        // The expected toast is the app's own setting_isnwe string, so the check follows whatever
        // that resource holds.
        waitFor("no newer version", () -> settings.getString(R.string.setting_isnwe).equals(lastToast()));

        click(settings, R.id.ll_modify_pwd);
        Activity modify = next(settings);
        type(modify, R.id.et_old_password, "not-my-password");
        type(modify, R.id.et_new_password, "spring2027");
        type(modify, R.id.et_confirm_password, "spring2027");
        click(modify, R.id.btn_complete);
        // The old password is checked on the server, and the screen stays open when it is refused.
        waitFor("the server's refusal", () -> "原密码错误".equals(lastToast()));
        assertFalse(modify.isFinishing());
        // Only the old password is typed again; the new and confirm fields keep spring2027.
        type(modify, R.id.et_old_password, "train2026");
        click(modify, R.id.btn_complete);
        waitFor("the screen closed", modify::isFinishing);

        click(settings, R.id.btn_exit);
        waitFor("the login screen", () -> nextStarted(settings) == MobileLoginActivity.class);
        assertNull("chat logged out", EMClient.getInstance().getCurrentUser());
        assertTrue(settings.isFinishing());
        // After logout the user id is 0 and the token is null.
        assertEquals(0, TApplication.getInstance().getUserId_2());
        assertNull(TApplication.getInstance().getToken());
        assertFalse(PreferencesHelper.getInstance().isLogin());

        mainScreen("spring2027");
        // The user id after logging in with the new password is 1001.
        assertEquals(1001, TApplication.getInstance().getUserId_2());
    }

    @Test
    public void downloadACertificateFromTheMenu() throws IOException {
        // External storage is marked as mounted before the download writes there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = mainScreen("train2026");
        click(main, R.id.menu_certificate);
        Activity certificates = next(main);
        RecyclerView list = (RecyclerView) certificates.findViewById(R.id.res_recyclerview);
        waitFor("the certificate", () -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.down_load_tv).performClick();
        waitFor("the download", () -> "已经下载到手机相册".equals(lastToast()));
        // The folder is named by the sxbstr string with a fixed suffix. The saved file must match
        // the server stub's bytes exactly.
        File folder = new File(Environment.getExternalStorageDirectory(), certificates.getString(R.string.sxbstr) + "证书");
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/certificate-1.png").toPath()),
                Files.readAllBytes(new File(folder, "certificate-1.png").toPath()));
    }

    @Test
    public void feedbackFromTheMenu() {
        Activity main = mainScreen("train2026");
        click(main, R.id.menu_feedback);
        Activity feedback = next(main);
        assertTrue(feedback instanceof WXFeedBackActivity);
        assertEquals("问题反馈", ((TextView) feedback.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
