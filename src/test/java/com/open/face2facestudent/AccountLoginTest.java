/*
 * Tests the account and mobile login screens under Robolectric, using the start, type, click,
 * waitFor, nextStarted and lastToast helpers and the server object inherited from AppTest. logIn
 * is static and package-visible; it takes the account screen through the SMS-code step, which may
 * first ask for a phone number. Each test waits for a visible result, such as the next activity, a
 * toast or a dialog, before checking the session values kept in TApplication.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.AccountLoginActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.renlarel.common.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logging in with account and password, and the mobile login's unknown number. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends AppTest {

    /**
     * Fills in the account login and asks for the SMS code; when the account has no bound phone
     * the screen shows the phone field, and the given phone is typed there. Then logs in.
     */
    static AccountLoginActivity logIn(String username, String password, String phone) {
        AccountLoginActivity login = start(AccountLoginActivity.class);
        View phoneLayout = login.findViewById(R.id.phoneLayout);
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        click(login, R.id.tv_getcode);
        // The first code request either sends a code to the bound phone or reveals the phone
        // field, and waiting for either lets logIn handle both kinds of account.
        waitFor("the code or the phone field",
                () -> server.smsCode(phone) != null || phoneLayout.getVisibility() == View.VISIBLE);
        if (phoneLayout.getVisibility() == View.VISIBLE) {
            type(login, R.id.et_userphone, phone);
            click(login, R.id.tv_getcode);
            waitFor("the SMS code", () -> server.smsCode(phone) != null);
        }
        // The code is read back from the test server, so it matches the code the screen's request
        // produced.
        type(login, R.id.vcode, server.smsCode(phone));
        click(login, R.id.loginBtn);
        return login;
    }

    @Test
    public void accountPasswordAndTheCodeSentToTheBoundPhoneReachTheMainScreen() {
        AccountLoginActivity login = logIn("liming", "train2026", "13800000001");
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class);

        // GONE confirms that liming has a bound phone and that logIn skipped its second code
        // request.
        assertEquals(View.GONE, login.findViewById(R.id.phoneLayout).getVisibility());
        // 1001 and 101 are the user and class ids this test expects the server to return for
        // liming.
        assertEquals(1001, TApplication.getInstance().getUserId_2());
        assertEquals(101, TApplication.getInstance().getClazzId());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStays() {
        AccountLoginActivity login = start(AccountLoginActivity.class);
        type(login, R.id.username, "liming");
        type(login, R.id.password, "wrong-password");
        // A code is typed without requesting one; the test expects the wrong password alone to
        // produce the server's error.
        type(login, R.id.vcode, "123456");
        click(login, R.id.loginBtn);
        waitFor("the error toast", () -> "用户名或密码错误".equals(lastToast()));

        assertNull(nextStarted(login));
        // 0 shows that the failed login stored no user id.
        assertEquals(0, TApplication.getInstance().getUserId_2());
    }

    @Test
    public void anUnknownMobileNumberOffersTheAccountLogin() {
        MobileLoginActivity login = start(MobileLoginActivity.class);
        type(login, R.id.et_userphone, "13800000099");
        type(login, R.id.password, "123456");
        click(login, R.id.loginBtn);
        // Checking the dialog's type as well as isShowing keeps the wait from ending on a dialog
        // of another kind.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // performClick returns true only if the right button had a click listener, and that
        // listener is expected to open AccountLoginActivity.
        assertTrue(dialog.findViewById(R.id.views1_dialog_right).performClick());
        assertEquals(AccountLoginActivity.class, nextStarted(login));
    }
}
