/*
 * Runs the app from cleared saved data through its first screens and prints each screen's visible
 * texts. It starts whichever activity the manifest's launch intent names and lets the splash
 * countdown run out. If agreement is not yet saved it accepts the privacy dialog, then logs a
 * phone number in with the SMS code the server recorded for it. It ends by printing the main
 * screen.
 */
package com.open.face2facestudent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.open.face2facestudent.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app (README: the start command): the server stand-in, then the manifest's launcher
 * activity under TApplication in Robolectric. Each screen reached is printed with its visible
 * texts: splash, then the login screen, where a seed user logs in with the SMS code, then the
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTest {

    @Test
    public void run() {
        // Clearing student_preferences makes the run start with nothing saved, so no earlier login
        // skips the login screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("student_preferences", 0).edit().clear().commit();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(startLauncher(launcher));
        System.out.println("-- the count-down runs out");
        // Six seconds moves the paused clock past the splash countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor("the splash to end", () -> nextStarted(screen) != null);
        Activity login = show(next(screen));
        // The privacy dialog is answered only when agreement is not saved.
        if (!PreferencesHelper.getInstance().isPrivacyAgreed()) {
            Activity privacy = show(next(login));
            System.out.println("-- agree");
            click(privacy, R.id.btn_dialog_submit);
        }
        System.out.println("-- phone 13800000001, get the SMS code");
        type(login, R.id.et_userphone, "13800000001");
        click(login, R.id.tv_getcode);
        // The code is read from the server's record for this phone, where a user would read it
        // from the SMS.
        waitFor("the SMS code", () -> server.smsCode("13800000001") != null);
        System.out.println("-- code " + server.smsCode("13800000001") + ", log in");
        type(login, R.id.password, server.smsCode("13800000001"));
        click(login, R.id.loginBtn);
        waitFor("the main screen", () -> nextStarted(login) != null);
        show(next(login));
    }

    /**
     * Turns the launch intent's component name into an activity class so the start helper can
     * launch it. A name that does not load fails the run.
     */
    private static Activity startLauncher(Intent launcher) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
            return start(type, launcher);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        return activity;
    }

    /**
     * Walks the view tree depth first and adds each non-empty TextView text in child order. A view
     * that is not VISIBLE is skipped together with all its children. Buttons are TextViews, so
     * their labels are included.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
