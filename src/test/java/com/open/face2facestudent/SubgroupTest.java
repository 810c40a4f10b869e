/*
 * Drives the subgroup screens end to end under Robolectric in two scenarios. In the first, a group
 * leader opens the group from the discover tab, renames it, sets its slogan and logo, and adds
 * then removes a member. In the second, a class manager is launched straight into the detail
 * screen, hands leadership to another member, moves a member to another group and dissolves the
 * group. Robolectric only records activity results, so each child screen is finished by hand and
 * its result is fed to its opener through returned before the test waits on the opener's refreshed
 * views. names and row read only the RecyclerView children that are laid out.
 */
package com.open.face2facestudent;

import static com.open.face2facestudent.SpeakTest.field;
import static com.open.face2facestudent.SpeakTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;
import com.open.face2facecommon.subgroup.GroupDetailActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** My subgroup: its leader edits it and its members; a class manager's branches. */
@RunWith(RobolectricTestRunner.class)
public class SubgroupTest extends AppTest {

    @Test
    public void theLeaderRenamesTheGroupSetsSloganAndLogoAddsAndRemovesMembers() throws Exception {
        // Both tests log in with this number. The first test expects this account's subgroup to be
        // 第一组, with a leader and two members.
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_discover);
        waitFor("my subgroup", () -> "第一组".equals(text(main, R.id.subgroup_name_tv)));
        click(main, R.id.rl_xiaozu);
        Activity detail = next(main);
        waitFor("the group", () -> "第一组".equals(text(detail, R.id.group_detail_name_tv)));
        assertEquals("李明", text(detail, R.id.group_detail_leader_tv));
        // group_detail_all_text holds the member count as a bare number. It reads 2 here, then 3
        // after the add and 2 again after the removal.
        assertEquals("2", text(detail, R.id.group_detail_all_text));

        // Each edit goes through the edit screen and returned, so the detail view can only change
        // from the result that is handed back.
        edit(detail, R.id.group_detail_name_rl, "追光组");
        waitFor("the new name", () -> "追光组".equals(text(detail, R.id.group_detail_name_tv)));
        edit(detail, R.id.group_detail_slogo_rl, "一起追光");
        waitFor("the new slogan", () -> "一起追光".equals(text(detail, R.id.group_detail_slogo_tv)));

        // The logo screen's right button launches the image picker. The test answers it without a
        // picker: it writes an 8x8 PNG into the cache dir and hands it back as one ImageItem under
        // extra_result_items.
        click(detail, R.id.group_detail_logo_rl);
        Activity logo = next(detail);
        click(logo, R.id.right_tv);
        Intent pick = shadowOf(logo).getNextStartedActivity();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        shadowOf(logo).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(item))));
        // The upload is confirmed only by its toast. The stored address is read later from the
        // logo screen's own result.
        waitFor("the logo uploaded", () -> "上传成功".equals(lastToast()));
        logo.onBackPressed();
        returned(detail, logo);
        // The address is the logo of the ModifyGroupMsg in the result's params1 extra. It is
        // compared with miniLogo on the group bean that the detail screen keeps in its
        // mGroupItemBean field, which is read by reflection through field.
        String address = ((ModifyGroupMsg) shadowOf(logo).getResultIntent().getSerializableExtra("params1")).logo;
        waitFor("the new logo", () -> address.equals(((GroupItemBean) field(detail, "mGroupItemBean")).miniLogo));

        // 赵磊 is the class's one ungrouped student.
        click(detail, R.id.group_detail_all_rl);
        // Adding a member goes from members to the add screen. The add screen's result is replayed
        // into members first, then the members screen's result into detail, so each opener
        // refreshes in launch order.
        Activity members = next(detail);
        waitFor("the members", () -> names(members).equals(Arrays.asList("李明", "王芳")));
        click(members, R.id.right_tv);
        Activity add = next(members);
        waitFor("the ungrouped", () -> names(add).equals(Collections.singletonList("赵磊")));
        // Ticking the select box only marks the row. The right button submits the selection and
        // finishes the add screen.
        row(add, "赵磊").findViewById(R.id.select_box).performClick();
        click(add, R.id.right_tv);
        waitFor("赵磊 added", add::isFinishing);
        returned(members, add);
        returned(detail, members);
        waitFor("three members", () -> "3".equals(text(detail, R.id.group_detail_all_text)));

        click(detail, R.id.group_detail_all_rl);
        Activity again = next(detail);
        waitFor("the members", () -> names(again).equals(Arrays.asList("李明", "王芳", "赵磊")));
        // The leader's own row has no remove action.
        assertEquals(View.GONE, row(again, "李明").findViewById(R.id.action_group_tv).getVisibility());
        // The remove action asks first; confirm accepts, and the list drops the row.
        row(again, "王芳").findViewById(R.id.action_group_tv).performClick();
        confirm();
        waitFor("王芳 removed", () -> names(again).equals(Arrays.asList("李明", "赵磊")));
        // The subtitle counts the remaining members in the form 共N人, so it reads 共2人 after three
        // less one.
        assertEquals("共2人", text(again, R.id.sub_title_tv));
        again.onBackPressed();
        returned(detail, again);
        waitFor("two members", () -> "2".equals(text(detail, R.id.group_detail_all_text)));

        // The discover tab shows the new name once pulled down.
        assertEquals("第一组", text(main, R.id.subgroup_name_tv));
        // The tab still shows the old name until this pull-down refresh reloads it.
        pullDown(main.findViewById(R.id.subgroup_name_tv));
        waitFor("the renamed group on the tab", () -> "追光组".equals(text(main, R.id.subgroup_name_tv)));
    }

    @Test
    public void aClassManagerMakesALeaderMovesAMemberAndDissolvesTheGroup() {
        logIn("13800000001");
        // The discover tab's entry opens the group with the user's role; here a class manager's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class)
                .putExtra("params2", "CLAZZMANAGER").putExtra("params3", "1");
        // Starting GroupDetailActivity directly bypasses the discover tab. The leader name
        // appearing is the first sign that the group has loaded.
        Activity detail = start(GroupDetailActivity.class, intent);
        waitFor("the group", () -> "李明".equals(text(detail, R.id.group_detail_leader_tv)));

        click(detail, R.id.group_detail_leader_rl);
        Activity leader = next(detail);
        waitFor("the members", () -> names(leader).equals(Arrays.asList("李明", "王芳")));
        // On the leader screen, tapping a row picks that member, and confirming makes them leader
        // and closes the screen.
        row(leader, "王芳").performClick();
        confirm();
        waitFor("the leader set", leader::isFinishing);
        returned(detail, leader);
        waitFor("王芳 leads", () -> "王芳".equals(text(detail, R.id.group_detail_leader_tv)));

        click(detail, R.id.group_detail_all_rl);
        Activity members = next(detail);
        waitFor("the members", () -> names(members).equals(Arrays.asList("李明", "王芳")));
        // For a class manager, a member row's action opens the list of the class's groups to move
        // that member into.
        row(members, "李明").findViewById(R.id.action_group_tv).performClick();
        Activity groups = next(members);
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.recyclerView);
        // The count of 3 is of laid-out rows, so it holds only while every group fits on the
        // screen.
        waitFor("the class's groups", () -> list.getChildCount() == 3);
        assertEquals("第二组", ((TextView) list.getChildAt(1).findViewById(R.id.subgroup_item_name_tv)).getText().toString());
        // Clicking the second row, 第二组, selects it as the target group, and right_tv submits the
        // move.
        list.getChildAt(1).performClick();
        click(groups, R.id.right_tv);
        waitFor("李明 moved", groups::isFinishing);
        returned(members, groups);
        returned(detail, members);
        // With one of two members moved away, the count falls from 2 to 1.
        waitFor("one member", () -> "1".equals(text(detail, R.id.group_detail_all_text)));

        // Dissolving asks for confirmation, then finishes the detail screen and shows 解散成功 as a
        // toast.
        click(detail, R.id.group_delete_tv);
        confirm();
        waitFor("the group dissolved", detail::isFinishing);
        assertEquals("解散成功", lastToast());
    }

    /** Sets a text of the group on its edit screen, which hands the saved group back. */
    private static void edit(Activity detail, int row, String value) {
        // The row must open an edit screen that has et_modfiy_info and a right_tv save button. The
        // helper waits for that screen to finish before passing its result back, because the
        // result is set only when it saves.
        click(detail, row);
        Activity edit = next(detail);
        type(edit, R.id.et_modfiy_info, value);
        click(edit, R.id.right_tv);
        waitFor("the text saved", edit::isFinishing);
        returned(detail, edit);
    }

    /** The closed screen's result reaches the screen that opened it, as the system hands it back. */
    private static void returned(Activity opener, Activity closed) {
        // receiveResult finds the request code by matching closed's launch intent among the
        // intents opener started, so closed must have been started by opener. Idling the main
        // looper afterwards lets onActivityResult and any view updates it posts run before the
        // caller checks.
        shadowOf(opener).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Clicks the positive button of the most recently shown AlertDialog, then idles the main
        // looper so the listener's effects are in place before the next wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member names the screen's list shows, top to bottom. */
    private static List<String> names(Activity activity) {
        // Reads only the children the RecyclerView has laid out, so members scrolled off screen
        // are not listed. Each row must contain tv_clazz_member_name.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_clazz_member_name)).getText().toString());
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        // indexOf gives -1 for a name that is not shown, and getChildAt(-1) returns null, so an
        // absent member surfaces as a NullPointerException in the caller.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(names(activity).indexOf(name));
    }
}
