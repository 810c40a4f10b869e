/*
 * Exercises the homework screens under a tall h2000dp screen, so more RecyclerView rows are laid
 * out for names and comments to read. The scenarios cover the work screen for an activity
 * (requirement, my submission, and the classmates' list with its class or subgroup filter),
 * drafting and submitting with a picture, and changing a submission. They also cover commenting,
 * deleting a homework from its course, and attaching files by scanning a PC's code. open and write
 * start the work screen and the editor directly with the extras they read. Results between the
 * editor, success and work screens are replayed by hand with receiveResult, using the launch
 * intents the test peeks before calling next.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.sign.SignResultActivity;
import com.open.face2facestudent.business.sign.SignSuccessActivity;
import com.open.face2facestudent.business.work.UploadExtActivity;
import com.open.face2facestudent.business.work.WorkActivity;
import com.open.face2facestudent.business.work.WriteWorkActivity;
import com.open.face2facestudent.business.work.WorkEditSuccessActivity;
import com.renlarel.common.view.CustomDialog;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.factory.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Activities;

/** Homework: an activity's requirement, my submission and my classmates'. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WorkTest extends AppTest {

    @Test
    public void anActivityShowsMySubmissionAndTheClassOrMyGroup() {
        logIn("13800000001");
        // Activity 602 already holds a graded submission from this user.
        WorkActivity work = open(602);
        waitFor("the requirement", () -> text(work, R.id.work_head_title_tv).equals("课堂观察记录"));
        // A homework without a deadline shows 永久 as its date.
        assertEquals("截止时间:永久", text(work, R.id.work_head_date_tv));
        assertEquals("观察记录：初二(3)班数学课", text(work, R.id.my_title_tv));
        // The counts show in parentheses: one attachment here, and two comments in mypl_tv, the
        // same two comments the detail test reads.
        assertEquals("附件(1)", text(work, R.id.ext_tv));
        assertEquals("(2)", text(work, R.id.mypl_tv));
        assertEquals(View.VISIBLE, work.findViewById(R.id.my_status_iv).getVisibility());
        assertEquals("a graded one cannot be changed", View.GONE, work.findViewById(R.id.homework_modify_tv).getVisibility());
        // names skips my own folded row, leaving the two classmates in newest-first order.
        waitFor("the classmates' submissions, newest first", () -> names(work).equals(Arrays.asList("赵磊", "王芳")));

        click(work, R.id.spanner_tv);
        // The filter menu is a PopupWindow. Its sign_pop item narrows the list to my subgroup and
        // relabels the toggle as 仅看同组.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.sign_pop).performClick();
        waitFor("my subgroup's only", () -> names(work).equals(Arrays.asList("王芳")));
        assertEquals("仅看同组", text(work, R.id.spanner_tv));
    }

    /** Only 王芳 has handed in the first homework: without her own, the list of the class's is empty. */
    @Test
    public void theClassListWithoutMineIsEmpty() {
        logIn("13800000002");
        WorkActivity work = open(601);
        waitFor("my submission", () -> text(work, R.id.my_title_tv).length() > 0);
        // The load-more footer does not exist until the list has loaded, so its presence is
        // checked before its text is read.
        waitFor("the empty list's message", () -> work.findViewById(R.id.views1_load_more_text) != null
                && "全部作业列表为空".equals(text(work, R.id.views1_load_more_text)));
    }

    @Test
    public void homeworkIsDraftedSubmittedWithAPictureForPointsThenReplaced() throws IOException {
        logIn("13800000001");
        WorkActivity work = open(601);
        waitFor("the button to do it", () -> text(work, R.id.work_btn).equals("去做作业"));
        assertEquals(View.GONE, work.findViewById(R.id.otherWorkhomeLayout).getVisibility());
        click(work, R.id.work_btn);
        // The launch intent is peeked before next so it can later be given to receiveResult, which
        // matches results by that intent.
        Intent writing = shadowOf(work).peekNextStartedActivity();
        Activity write = next(work);
        // The save-locally button is visible only while no draft exists.
        waitFor("no draft yet", () -> write.findViewById(R.id.savelocal_iv).getVisibility() == View.VISIBLE);
        type(write, R.id.send_work_title_edt, "班会课：我们的约定");
        type(write, R.id.edit_speak_content, "目标：共同制定班级公约。");
        click(write, R.id.upload_img_btn);
        // Answers the picker that the upload button started with a 4x3 PNG.
        pick(write, picture(4, 3));
        click(write, R.id.savelocal_iv);
        waitFor("the draft kept", () -> "暂存成功".equals(lastToast()));

        // The right button submits. The first submission earns 5 class points, shown on the
        // success screen.
        click(write, R.id.right_tv);
        waitFor("the success screen", () -> nextStarted(write) == WorkEditSuccessActivity.class);
        Intent succeeded = shadowOf(write).peekNextStartedActivity();
        Activity success = next(write);
        assertEquals("提交成功", text(success, R.id.success_context));
        assertEquals("恭喜您完成了作业，并获得了5个班级积分", text(success, R.id.success_sub_context));
        click(success, R.id.success_finish_btn);
        // Results go back in launch order: first the success screen's into the editor, which then
        // finishes, then the editor's into the work screen, which reloads my submission.
        shadowOf(write).receiveResult(succeeded, shadowOf(success).getResultCode(), shadowOf(success).getResultIntent());
        assertTrue(write.isFinishing());
        shadowOf(work).receiveResult(writing, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        waitFor("my submission", () -> text(work, R.id.my_title_tv).equals("班会课：我们的约定"));
        assertEquals("目标：共同制定班级公约。", text(work, R.id.my_content_tv));
        assertEquals(View.VISIBLE, work.findViewById(R.id.mycontent_ngv).getVisibility());
        waitFor("my classmate's beside it", () -> names(work).equals(Arrays.asList("王芳")));

        // Not graded yet: it may be changed, and the new version replaces it without points.
        click(work, R.id.homework_modify_tv);
        Activity change = next(work);
        assertEquals("改作业", text(change, R.id.title_tv));
        waitFor("my submission to change", () -> text(change, R.id.send_work_title_edt).equals("班会课：我们的约定"));
        type(change, R.id.edit_speak_content, "目标：共同制定并遵守班级公约。");
        click(change, R.id.right_tv);
        // Replacing a submission is confirmed first in a CustomDialog, whose right button accepts.
        waitFor("the question whether to replace it", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.views1_dialog_right).performClick();
        waitFor("the success screen", () -> nextStarted(change) == WorkEditSuccessActivity.class);
        Activity again = next(change);
        assertEquals("重新提交成功", text(again, R.id.success_context));
        // A fresh work screen shows the stored version, not the editor's copy. The picture grid
        // stays visible even though only the text changed.
        WorkActivity reopened = open(601);
        waitFor("the new version, its picture kept", () -> text(reopened, R.id.my_content_tv).equals("目标：共同制定并遵守班级公约。"));
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.mycontent_ngv).getVisibility());
    }

    @Test
    public void mySubmissionShowsItsGradeAndCommentsAndTakesMine() {
        logIn("13800000001");
        WorkActivity work = open(602);
        waitFor("my submission", () -> text(work, R.id.my_title_tv).equals("观察记录：初二(3)班数学课"));
        click(work, R.id.myhomework_layout);
        Activity detail = next(work);
        waitFor("the comments, newest first", () -> comments(detail).equals(Arrays.asList(
                "王芳:提问统计很有参考价值。", "陈老师:观察细致，建议补充学生参与的分组数据。")));
        assertEquals("观察记录：初二(3)班数学课", text(detail, R.id.work_detail_title_tv));
        assertEquals("李明", text(detail, R.id.top_name_tv));
        // The mark image shows the grade given to this submission.
        assertEquals("graded B", View.VISIBLE, detail.findViewById(R.id.work_detail_mark_iv).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.extRecyclerView).getVisibility());

        click(detail, R.id.work_detail_comment_btn);
        assertEquals("请输入评论内容", lastToast());
        // The surrounding spaces are trimmed in the shown comment, and the field is cleared after
        // sending.
        type(detail, R.id.work_detail_comment_edt, " 已补充分组数据，谢谢老师。 ");
        click(detail, R.id.work_detail_comment_btn);
        waitFor("my comment on top", () -> comments(detail).size() == 3
                && comments(detail).get(0).equals("李明:已补充分组数据，谢谢老师。"));
        assertEquals("", text(detail, R.id.work_detail_comment_edt));
    }

    /** Its author deletes a homework, opened from its course on the home tab; the course lists it no more. */
    @Test
    public void itsAuthorDeletesAHomework() {
        // Marks 601 on the stub server as authored by 1001 before login, so that for this user the
        // delete button can appear.
        Activities.author(server, 601, 1001);
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.home_recyclerview);
        // HomeTest's texts and rowWith find rows of a RecyclerView by their text.
        waitFor("today's course", () -> HomeTest.texts(home).contains("班级管理实务"));
        HomeTest.rowWith(home, "班级管理实务").performClick();
        Activity course = next(main);
        RecyclerView list = course.findViewById(R.id.recyclerView);
        waitFor("the homework", () -> HomeTest.texts(list).contains("第一次作业：班会课设计"));
        HomeTest.rowWith(list, "第一次作业：班会课设计").performClick();
        Activity work = next(course);
        waitFor("the delete button", () -> work.findViewById(R.id.work_delete_iv).getVisibility() == View.VISIBLE);
        click(work, R.id.work_delete_iv);
        // The delete confirmation's right button accepts, and the work screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.views1_dialog_right).performClick();
        waitFor("the homework deleted", work::isFinishing);

        // The course is opened anew from the home tab so that its list reloads after the deletion.
        HomeTest.rowWith(home, "班级管理实务").performClick();
        RecyclerView again = next(main).findViewById(R.id.recyclerView);
        waitFor("the other homework alone", () -> HomeTest.texts(again).contains("课堂观察记录"));
        assertFalse(HomeTest.texts(again).contains("第一次作业：班会课设计"));
    }

    /** The comment rows below a submission, as "author:text". */
    private static List<String> comments(Activity activity) {
        // Rows without content_content_tv are skipped. Each kept row is read as its author, a
        // colon, and the comment text.
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.work_detail_recyclerview);
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView content = (TextView) row.findViewById(R.id.content_content_tv);
            if (content != null) {
                comments.add(((TextView) row.findViewById(R.id.top_name_tv)).getText() + ":" + content.getText());
            }
        }
        return comments;
    }

    @Test
    public void filesAreAttachedFromAPcByScanningItsCode() {
        logIn("13800000001");
        // write opens the editor directly, as the homework screen's button would.
        Activity write = write(601);
        waitFor("no draft yet", () -> write.findViewById(R.id.savelocal_iv).getVisibility() == View.VISIBLE);
        type(write, R.id.send_work_title_edt, "班会课：我们的约定");
        click(write, R.id.upload_ext_btn);
        // The upload screen opens only once the draft is kept, which is why the editor opened
        // again later still holds the title.
        waitFor("the upload screen, once the draft is kept", () -> nextStarted(write) == UploadExtActivity.class);
        Activity upload = next(write);
        click(upload, R.id.forward_scanf);
        Activity capture = next(upload);
        // The scanned code is typed into the capture screen's field rather than read by a camera.
        // It carries the PC client id and the location homework.
        type(capture, R.id.capture_text_et, "https://pc.example/login?clientId=pc-5f2c9e&location=homework");
        click(capture, R.id.capture_confirm_btn);
        waitFor("the PC logged in", () -> nextStarted(capture) == SignSuccessActivity.class);
        Activity success = next(capture);
        assertEquals(View.VISIBLE, success.findViewById(R.id.success_desc).getVisibility());
        // Back on the success screen starts the work screen with flashData set to true, so the
        // homework reloads.
        success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), back.getComponent().getClassName());
        assertTrue("the homework reloads", back.getBooleanExtra("flashData", false));

        Activity again = write(601);
        waitFor("the draft kept for the PC's files", () -> text(again, R.id.send_work_title_edt).equals("班会课：我们的约定"));
        // Starting the capture screen with the same code as SCAN_RESULT checks the refusal path.
        // The result screen receives 4 in params2.
        Activity used = start(CaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(CaptureActivity.CAP_TYPE, "homework").putExtra("activityId", "601")
                .putExtra(CaptureActivity.SCAN_RESULT, "clientId=pc-5f2c9e&location=homework"));
        waitFor("a used code refused", () -> nextStarted(used) == SignResultActivity.class);
        assertEquals(4, shadowOf(used).getNextStartedActivity().getIntExtra("params2", 0));
    }

    /** The homework editor as the homework screen's button opens it. */
    private static Activity write(long activityId) {
        // params1 is the activity id as a string. params2 and params4 are fixed at "1001" and
        // "301", the latter matching the course id that open sets.
        return start(WriteWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(), WriteWorkActivity.class)
                .putExtra("params1", activityId + "").putExtra("params2", "1001").putExtra("params4", "301"));
    }

    /** The picker hands back one picked picture. */
    private static void pick(Activity activity, File file) {
        // Takes the picker launch off the queue and puts the file into the shared ImagePicker as
        // its single selection. The returned intent is empty, so the selection reaches the screen
        // only through ImagePicker.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        ImageItem picked = new ImageItem();
        picked.path = file.getAbsolutePath();
        picked.mimeType = "image/png";
        ImagePicker.getInstance().addSelectedImageItem(0, picked, true);
        shadowOf(activity).receiveResult(pick, 1004, new Intent());
    }

    private static File picture(int width, int height) throws IOException {
        // Every call overwrites the same homework.png in the cache dir with a blank RGB image of
        // the given size.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The homework screen as a course's activity list opens it. */
    static WorkActivity open(long activityId) {
        // Builds the ActivityBean that WorkActivity reads from params1, carrying the given id,
        // type HOMEWORK and course 301.
        ActivityBean bean = new ActivityBean();
        bean.setIdentification(activityId);
        bean.setType("HOMEWORK");
        bean.setCourseId(301);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("params1", bean);
        return start(WorkActivity.class, intent);
    }

    /** The authors of the shown classmates' rows (my own row is folded away). */
    private static List<String> names(Activity activity) {
        // Rows whose layout_content is missing or not VISIBLE are skipped; this is how my own
        // folded row drops out.
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.work_recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i).findViewById(R.id.layout_content);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.top_name_tv)).getText().toString());
            }
        }
        return names;
    }

    static String text(Activity activity, int id) {
        // Package-visible so other tests can read a view's text. The id must name a TextView or
        // the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
