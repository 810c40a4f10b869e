package com.open.face2facestudent;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Runs the app's screens against the server stand-in, in-process on a free port of 127.0.0.1.
 * One server serves the whole run (the app's HTTP clients keep their address); each test starts
 * from the seed.
 */
public abstract class AppTest {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Each Robolectric sandbox has its own server; the address setting is the JVM's.
        System.setProperty(TApplication.SERVER_ADDRESS_PROPERTY, server.address());
        server.use(Store.seed());
        // FileProvider keeps its roots per authority across tests, and each test has its own data folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The users of these tests have agreed to the privacy policy (PrivacyTest asks it).
        PreferencesHelper.getInstance().savePrivacyAgreed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Runs what the last click left on the main looper: ButterKnife re-enables clicks through a
     * posted task, and a dropped one would block the clicks of every later test.
     */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and the requests' threads) until the condition holds, 10 s at most; a
     * condition that throws (a row not laid out yet) does not hold yet.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        RuntimeException last = null;
        while (System.currentTimeMillis() < end) {
            // The clock moves with real time, so that layout frames and timers run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting for " + what, last);
    }

    /**
     * Logs in on the login screen with the phone's SMS code, up to the main screen being started;
     * an account in several classes picks the last listed (the oldest, 101). The screens started
     * on the way are forgotten.
     */
    protected static void logIn(String phone) {
        MobileLoginActivity login = start(MobileLoginActivity.class);
        type(login, R.id.et_userphone, phone);
        click(login, R.id.tv_getcode);
        waitFor("the SMS code", () -> server.smsCode(phone) != null);
        type(login, R.id.password, server.smsCode(phone));
        click(login, R.id.loginBtn);
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class || nextStarted(login) == SwitchClassActivity.class);
        if (nextStarted(login) == SwitchClassActivity.class) {
            Activity pick = next(login);
            RecyclerView classes = pick.findViewById(R.id.class_list);
            waitFor("the classes", () -> classes.getChildCount() > 1);
            classes.getChildAt(classes.getChildCount() - 1).performClick();
            waitFor("the main screen", () -> nextStarted(pick) == MainActivity.class);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The next activity the given one started, created and resumed. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Class<?> nextStarted(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) {
            fail("nothing listens to clicks on " + activity.getResources().getResourceEntryName(id));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling down the pull-to-refresh frame that holds the view, as touch events. */
    protected static PtrFrameLayout pullDown(View inside) {
        View frame = inside;
        while (!(frame instanceof PtrFrameLayout)) {
            frame = (View) frame.getParent();
        }
        long time = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 610; y += 30) {
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time + 640, MotionEvent.ACTION_UP, 50, 610, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (PtrFrameLayout) frame;
    }

    /** The same pull while the server is down: the failed reload must end, so the list can be pulled again. */
    protected static void pullDownOffline(View inside) throws IOException {
        int port = Integer.parseInt(server.address().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        try {
            PtrFrameLayout frame = pullDown(inside);
            waitFor("the failed reload to end", () -> !frame.isRefreshing());
        } finally {
            server.listen(port);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
