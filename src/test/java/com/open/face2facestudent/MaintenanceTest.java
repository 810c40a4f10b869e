package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.open.face2facestudent.business.baseandcommon.MaintenanceActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Server maintenance: a screen's request answered 99999 opens the maintenance screen with
 * the server's message; retry stays there until maintenance ends, then goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest extends AppTest {

    @Test
    public void loginScreenWaitsOutMaintenanceAndReturnsToLogin() {
        server.maintenance = true;
        Activity login = start(MobileLoginActivity.class);
        Activity maintenance = maintenanceOpenedFrom(login);

        click(maintenance, R.id.layout_refresh);
        waitFor("the still-in-maintenance toast", () -> maintenance.getString(R.string.weihuing).equals(lastToast()));
        assertFalse(maintenance.isFinishing());

        server.maintenance = false;
        click(maintenance, R.id.layout_refresh);
        waitFor("the login screen", () -> startedSince(MobileLoginActivity.class));
        assertTrue(maintenance.isFinishing());
    }

    @Test
    public void mainScreenWaitsOutMaintenanceAndReturnsToMain() {
        logIn("13800000001");
        server.maintenance = true;
        Activity maintenance = maintenanceOpenedFrom(start(MainActivity.class));

        server.maintenance = false;
        click(maintenance, R.id.layout_refresh);
        waitFor("the main screen", () -> startedSince(MainActivity.class));
        assertTrue(maintenance.isFinishing());
    }

    /**
     * A request answered 99999 opens the maintenance screen from its own thread, which may get
     * there after the test: a second lets those land here rather than in the next test.
     */
    @After
    public void letTheMaintenanceAnswersLand() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Activity maintenanceOpenedFrom(Activity screen) {
        waitFor("the maintenance screen", () -> nextStarted(screen) == MaintenanceActivity.class);
        Activity maintenance = next(screen);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals("服务器维护中", ((TextView) maintenance.findViewById(R.id.message_tv)).getText().toString());
        return maintenance;
    }

    /**
     * Whether a screen of the type was started since the last look. The screen's other requests,
     * answered 99999 before maintenance ended, may still open the maintenance screen again
     * meanwhile.
     */
    private static boolean startedSince(Class<? extends Activity> type) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }
}
