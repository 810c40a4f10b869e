package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.baseandcommon.TestTApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.main.SplashActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * The splash: after the countdown, or on a tap on skip, login or the main screen; the
 * class's boot image the main screen fetched shows on the next splash.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTest {

    @Test
    public void countdownLeadsToLoginWhenNobodyIsLoggedIn() {
        SplashActivity splash = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(MobileLoginActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTaskBroughtToTheFrontGoesOnAtOnceAndOnce() {
        SplashActivity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        assertEquals(MobileLoginActivity.class, nextStarted(splash));
        shadowOf(splash).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void skipLeadsToTheMainScreenOfTheUserLoggedInBeforeARestart() {
        logIn("13800000001");
        String token = TApplication.getInstance().getToken();
        restartApp();
        assertEquals(token, TApplication.getInstance().getToken());

        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.tv_time);
        assertEquals(MainActivity.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theBootImageTheMainScreenFetchedShowsOnTheNextSplash() {
        logIn("13800000001");
        start(MainActivity.class);
        waitFor("the boot image's address kept", () -> PreferencesHelper.getInstance().getBootDiagram() != null);

        SplashActivity splash = shown(() -> start(SplashActivity.class));
        // The image's layers measure as the largest of them: the served 9x16 picture once it is set.
        Drawable layers = ((SimpleDraweeView) splash.findViewById(R.id.iv_splash)).getTopLevelDrawable().getCurrent();
        waitFor("the boot image shown", () -> layers.getIntrinsicWidth() == 9 && layers.getIntrinsicHeight() == 16);
    }

    /**
     * Starts a screen in a window shown on the display: Robolectric marks its windows gone unless
     * told otherwise, and an image view fetches nothing in a window that is not shown.
     */
    static <T> T shown(Supplier<T> start) {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            return start.get();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    /** A new start of the app's process: a new application object over the same saved data. */
    private static void restartApp() {
        TApplication restarted = new TestTApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
    }
}
