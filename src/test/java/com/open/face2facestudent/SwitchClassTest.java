/*
 * Logs in by SMS code as an account in two classes, picks one from the class list, and checks that
 * the choice sets the app's user id and class id and fills the local member table. The test then
 * opens the switcher from the main menu twice. Picking the current class only closes the list,
 * while picking the other class restarts the main screen with that class and its members loaded.
 * rows and row both read the laid-out children of class_list; row fails the test by name when a
 * class is not shown.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.user.MobileLoginActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.renlarel.factory.cache.DBManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An account in two classes picks one after login, and switches later from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SwitchClassTest extends AppTest {

    /**
     * Class names as class_note shows them. The id checks below pair CLASS_101 with class id 101
     * and CLASS_102 with 102.
     */
    private static final String CLASS_101 = "2026秋季骨干教师培训一班";
    private static final String CLASS_102 = "2026秋季班主任研修班";

    @Test
    public void pickTheClassAfterLoginThenSwitchFromTheMenu() {
        MobileLoginActivity login = start(MobileLoginActivity.class);
        type(login, R.id.et_userphone, "13800000002");
        click(login, R.id.tv_getcode);
        // The SMS code is read from the stub server once it has been issued, then typed as the
        // password.
        waitFor("the SMS code", () -> server.smsCode("13800000002") != null);
        type(login, R.id.password, server.smsCode("13800000002"));
        click(login, R.id.loginBtn);
        // For this account, login must start SwitchClassActivity rather than go straight to
        // MainActivity.
        waitFor("the class list", () -> nextStarted(login) == SwitchClassActivity.class);

        Activity pick = next(login);
        waitFor("both classes, newest first", () -> rows(pick).equals(Arrays.asList(CLASS_102, CLASS_101)));
        row(pick, CLASS_102).performClick();
        waitFor("the main screen", () -> nextStarted(pick) == MainActivity.class);
        // Picking class 102 leaves the app holding user id 1002 and class id 102, with that
        // class's 2 members in the local database.
        assertEquals(1002, TApplication.getInstance().getUserId_2());
        assertEquals(102, TApplication.getInstance().getClazzId());
        assertEquals(2, DBManager.selectClazzMemberForOrder(102).size());

        // From the menu the list comes from the server, the current class checked; picking it
        // again only closes the list.
        Activity main = next(pick);
        click(main, R.id.menu_switch_class);
        Activity again = next(main);
        // The menu's list loads from the server, so the test waits until both rows are laid out.
        waitFor("the classes from the server", () -> rows(again).size() == 2);
        // select_image marks the current class. It is VISIBLE on 102 and INVISIBLE, still taking
        // its space, on 101.
        assertEquals(View.VISIBLE, row(again, CLASS_102).findViewById(R.id.select_image).getVisibility());
        assertEquals(View.INVISIBLE, row(again, CLASS_101).findViewById(R.id.select_image).getVisibility());
        row(again, CLASS_102).performClick();
        waitFor("the list closed", again::isFinishing);
        // Picking the current class starts no activity, so nextStarted gives null.
        assertNull(nextStarted(again));

        click(main, R.id.menu_switch_class);
        Activity switcher = next(main);
        waitFor("the classes from the server", () -> rows(switcher).size() == 2);
        row(switcher, CLASS_101).performClick();
        waitFor("the main screen", () -> nextStarted(switcher) == MainActivity.class);
        assertEquals(101, TApplication.getInstance().getClazzId());
        // Switching to 101 stores that class's 5 members and finishes the switcher.
        assertEquals(5, DBManager.selectClazzMemberForOrder(101).size());
        assertTrue(switcher.isFinishing());
    }

    /** The class names the list shows, top to bottom. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.class_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.class_note)).getText().toString());
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        // Scans the laid-out rows by their class_note text.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.class_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.class_note)).getText().toString())) {
                return row;
            }
        }
        // fail throws, so the return below never runs; it is there only to satisfy the compiler.
        fail("no row for " + name);
        return null;
    }
}
