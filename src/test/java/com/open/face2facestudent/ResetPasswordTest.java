/*
 * Logs in as a user whose login shows the phone field, and the main screen's intent comes back
 * with KEY_RESET_PWD set. The main screen then shows the reset dialog under the tag resetPassword.
 * Mismatched entries are refused with a toast and leave the confirm button enabled, while matching
 * entries close the dialog. A later login with the new password shows no phone field and carries
 * the flag as false.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.user.ResetPasswordDialog;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.AccountLoginActivity;
import com.open.face2facestudent.business.user.TokenToMemberToEasechatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user without a bound phone logs in with the phone typed, and the server asks for a
 * new password, which the dialog on the main screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends AppTest {

    @Test
    public void theNewPasswordAskedForAfterLoginIsSetAndLogsInLater() {
        AccountLoginActivity login = AccountLoginTest.logIn("zhaolei", "123456", "13800000003");
        assertEquals(View.VISIBLE, login.findViewById(R.id.phoneLayout).getVisibility());
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class);
        // peekNextStartedActivity leaves the intent queued, so next can still take the main screen
        // from it.
        assertTrue(shadowOf(login).peekNextStartedActivity()
                .getBooleanExtra(TokenToMemberToEasechatActivity.KEY_RESET_PWD, false));

        MainActivity main = (MainActivity) next(login);
        waitFor("the dialog", () -> main.getSupportFragmentManager().findFragmentByTag("resetPassword") != null);
        ResetPasswordDialog reset = (ResetPasswordDialog) main.getSupportFragmentManager().findFragmentByTag("resetPassword");
        Dialog dialog = reset.getDialog();
        ((TextView) dialog.findViewById(R.id.password)).setText("Train2026x");
        ((TextView) dialog.findViewById(R.id.rePassword)).setText("Train2026y");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("密码和确认密码不相同", lastToast());
        // After a refusal the button stays enabled, so the user can correct the entries and
        // confirm again.
        assertTrue(dialog.findViewById(R.id.confirm).isEnabled());

        ((TextView) dialog.findViewById(R.id.rePassword)).setText("Train2026x");
        dialog.findViewById(R.id.confirm).performClick();
        waitFor("the dialog closed", () -> main.getSupportFragmentManager().findFragmentByTag("resetPassword") == null);
        assertEquals("密码修改成功", lastToast());

        // The new password logs in; the code now goes to the phone bound at the first login.
        AccountLoginActivity later = AccountLoginTest.logIn("zhaolei", "Train2026x", "13800000003");
        waitFor("the main screen", () -> nextStarted(later) == MainActivity.class);
        assertEquals(View.GONE, later.findViewById(R.id.phoneLayout).getVisibility());
        Intent next = shadowOf(later).peekNextStartedActivity();
        // With true as the default, this only passes when the extra is present and set to false.
        assertFalse(next.getBooleanExtra(TokenToMemberToEasechatActivity.KEY_RESET_PWD, true));
    }
}
