/*
 * Takes one course through its life as the class manager account: listing, opening, creating with
 * a lecturer, renaming, reloading and deleting. Each screen a test activity starts is built with
 * next, so a result is not passed back by itself; the test peeks the starting intent first and
 * later hands the finished screen's result code and intent to receiveResult against it. The row
 * and rows helpers read the manager's recycler through its laid-out children, and the tall screen
 * qualifier gives room for all six rows to be laid out at once.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.face2facestudent.business.courses.CoursesManagerActivity;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Managing the class's courses from the task tab: add one with a lecturer picked from the class, rename it, delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class CoursesManagerTest extends AppTest {

    @Test
    public void addRenameAndDeleteACourse() {
        // The class manager: the task tab shows the course entry to this role alone.
        logIn("13900000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_task);
        click(main, R.id.ll_course);
        Activity manager = next(main);
        // Five seeded courses; the checks on rows 2 and 4 pin the order the list keeps.
        waitFor("the class's courses", () -> rows(manager).size() == 5);
        assertEquals("教育心理学专题 / 陈老师", rows(manager).get(2));
        assertEquals("跟岗实践 / 刘教授", rows(manager).get(4));
        // Clicking a row's swipe layout opens that course's form, shown here by its lecturer being
        // filled in.
        row(manager, 4).findViewById(R.id.swipe_layout).performClick();
        Activity practice = next(manager);
        assertEquals("刘教授", ((TextView) practice.findViewById(R.id.create_courses_tv)).getText().toString());

        // The title bar's right button opens the empty creation form; its intent is peeked first
        // so the form's result can be delivered against it later.
        click(manager, R.id.right_tv);
        Intent create = shadowOf(manager).peekNextStartedActivity();
        Activity form = next(manager);
        type(form, R.id.create_courses_title_edt, "信息技术与课堂融合");
        click(form, R.id.right_tv);
        // Saving with a title but no lecturer stops at a toast and leaves the form open.
        assertEquals("请选择主讲人", lastToast());
        click(form, R.id.create_courses_lecturer_layout);
        Intent pick = shadowOf(form).peekNextStartedActivity();
        Activity experts = next(form);
        RecyclerView list = (RecyclerView) experts.findViewById(R.id.recyclerView);
        // The lecturer list holds one candidate.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.root_layout).performClick();
        // Hands the picker's result to the form as a returned activity result would be, which
        // fills the lecturer label checked next.
        shadowOf(form).receiveResult(pick, shadowOf(experts).getResultCode(), shadowOf(experts).getResultIntent());
        assertEquals("刘教授", ((TextView) form.findViewById(R.id.create_courses_tv)).getText().toString());
        click(form, R.id.right_tv);
        // The form finishes itself once the save is done; its result then goes back to the
        // manager, which lists the course.
        waitFor("the course saved", form::isFinishing);
        shadowOf(manager).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The new course comes last, as row 5, the sixth.
        waitFor("the new course listed", () -> rows(manager).size() == 6);
        assertEquals("信息技术与课堂融合 / 刘教授", rows(manager).get(5));

        row(manager, 5).findViewById(R.id.swipe_layout).performClick();
        Intent edit = shadowOf(manager).peekNextStartedActivity();
        Activity editForm = next(manager);
        // The form opened from a row is filled with the stored title.
        assertEquals("信息技术与课堂融合", ((TextView) editForm.findViewById(R.id.create_courses_title_edt)).getText().toString());
        type(editForm, R.id.create_courses_title_edt, "信息技术与学科融合");
        click(editForm, R.id.right_tv);
        waitFor("the course renamed", editForm::isFinishing);
        shadowOf(manager).receiveResult(edit, shadowOf(editForm).getResultCode(), shadowOf(editForm).getResultIntent());
        // While the list reloads, get(5) can throw on fewer rows, and waitFor counts that as not
        // yet.
        waitFor("the row renamed", () -> rows(manager).get(5).equals("信息技术与学科融合 / 刘教授"));

        // A new manager screen loads the list again, so the rename is seen as stored and not just
        // as redrawn.
        Activity again = start(CoursesManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoursesManagerActivity.class));
        waitFor("the list again", () -> rows(again).size() == 6);
        assertEquals("信息技术与学科融合 / 刘教授", rows(again).get(5));

        row(again, 5).findViewById(R.id.courses_manager_delete).performClick();
        // Delete asks first; the dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.views1_dialog_right).performClick();
        waitFor("the course deleted", () -> rows(again).size() == 5);
        assertFalse(rows(again).contains("信息技术与学科融合 / 刘教授"));
    }

    /**
     * Returns null for a position past the laid-out rows.
     */
    private static View row(Activity manager, int position) {
        return ((RecyclerView) manager.findViewById(R.id.courses_sw_recycler)).getChildAt(position);
    }

    /**
     * Each row reads as "name / lecturer", the form every assertion above compares; rows not laid
     * out are not included.
     */
    private static List<String> rows(Activity manager) {
        RecyclerView list = (RecyclerView) manager.findViewById(R.id.courses_sw_recycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.courses_manager_name)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.courses_manager_lecturer)).getText());
        }
        return rows;
    }
}
