/*
 * Logs in, opens the profile from the main screen's menu and edits it through child screens. Each
 * child's result is passed back by hand with returnResult. One test changes the subject field. The
 * other binds a new phone after a wrong code is refused. Each then opens a second profile to check
 * that the value was kept.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** My profile from the menu: change a field, bind a phone with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTest {

    @Test
    public void changedSubjectShowsOnTheProfileAndStaysOnTheServer() {
        Activity main = logIn();
        Activity profile = openProfile(main);
        waitFor("the profile", () -> "数学".equals(text(profile, R.id.xueke_text)));
        assertEquals("第一中学", text(profile, R.id.unit_text));

        click(profile, R.id.person_xueke_layout);
        Activity edit = next(profile);
        // The edit screen opens with the current value already filled in.
        assertEquals("数学", text(edit, R.id.et_modfiy_info));
        type(edit, R.id.et_modfiy_info, "物理");
        click(edit, R.id.right_tv);
        waitFor("the edit screen closed", edit::isFinishing);
        returnResult(profile, edit);
        assertEquals("物理", text(profile, R.id.xueke_text));

        Activity again = openProfile(main);
        waitFor("the stored subject", () -> "物理".equals(text(again, R.id.xueke_text)));
    }

    @Test
    public void phoneIsBoundWithTheCodeSentToIt() {
        Activity main = logIn();
        Activity profile = openProfile(main);
        waitFor("the profile", () -> "13800000001".equals(text(profile, R.id.phone_text)));

        click(profile, R.id.person_phone_layout);
        Activity bind = next(profile);
        type(bind, R.id.et_phone, "13800000009");
        click(bind, R.id.btn_getcode);
        // The test server records the code it sent for each number, so the test reads the code
        // there instead of receiving an SMS.
        waitFor("the SMS code", () -> server.smsCode("13800000009") != null);
        String code = server.smsCode("13800000009");
        // Any code other than the real one works as the wrong one: 000000 unless that is the real
        // code, in which case 111111.
        type(bind, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.btn_login);
        waitFor("the wrong code refused", () -> "验证码错误".equals(lastToast()));
        assertFalse(bind.isFinishing());

        type(bind, R.id.et_code, code);
        click(bind, R.id.btn_login);
        waitFor("the bind screen closed", bind::isFinishing);
        returnResult(profile, bind);
        assertEquals("13800000009", text(profile, R.id.phone_text));

        Activity again = openProfile(main);
        waitFor("the stored phone", () -> "13800000009".equals(text(again, R.id.phone_text)));
    }

    /**
     * Logs in with the phone number and starts the main screen directly, not through the login
     * screens.
     */
    private static Activity logIn() {
        logIn("13800000001");
        return start(MainActivity.class);
    }

    private static Activity openProfile(Activity main) {
        click(main, R.id.menu_personal);
        return next(main);
    }

    /** Hands the finished screen's result to the screen that started it for one. */
    private static void returnResult(Activity to, Activity from) {
        ShadowActivity finished = shadowOf(from);
        // The finished screen's own intent is passed as the request, so to must have started from
        // that same intent for the result to reach its request.
        shadowOf(to).receiveResult(from.getIntent(), finished.getResultCode(), finished.getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
