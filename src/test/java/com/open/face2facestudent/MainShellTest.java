/*
 * Starts the main screen and waits for the calls it makes in the background. The first test lowers
 * the installed version code so that the server's newer version brings up the update dialog. The
 * second test replaces the stub server's data after login, so the token no longer matches and the
 * app goes back to login with the session cleared.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/**
 * The main shell and its calls in the background: version check, push binding, unread
 * reminders, the user's groups; a token the server no longer knows ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends AppTest {

    @Test
    public void mainScreenChecksInWithTheServer() {
        logIn("13800000001");
        // The installed app is older than the server's newest version (iVersion 1).
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's package info is editable, and version code 0 is below the server's version
        // 1.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;

        MainActivity main = start(MainActivity.class);
        View messageDot = main.findViewById(R.id.menu_message_point);
        // isBind is read directly from the activity.
        waitFor("the push binding", () -> main.isBind);
        waitFor("the unread reminders dot", () -> messageDot.getVisibility() == View.VISIBLE);
        waitFor("the user's groups", () -> "g101-1".equals(TApplication.getInstance().getGroupImId()));
        // The latest dialog might be a different one, so the test also waits for the title view
        // that only the update dialog has.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        assertEquals("V1.0", title.getText().toString());
    }

    @Test
    public void tokenTheServerNoLongerKnowsEndsTheSession() throws Exception {
        logIn("13800000001");
        // The stub server switches to a freshly seeded store, which the test relies on not holding
        // the token that logIn got.
        server.use(Store.seed());

        MainActivity main = start(MainActivity.class);
        // The session end shows as the login screen being started from main.
        waitFor("the login screen", () -> nextStarted(main) == MobileLoginActivity.class);
        assertTrue(ShadowToast.showedToast("您的账号在别处登录!"));
        // A cleared session leaves user id 0, a null token and the saved login flag off.
        assertEquals(0, TApplication.getInstance().getUserId_2());
        assertNull(TApplication.getInstance().getToken());
        assertFalse(PreferencesHelper.getInstance().isLogin());
    }
}
