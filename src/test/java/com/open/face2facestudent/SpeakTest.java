/*
 * Tests the class-circle screens against the seeded server data: the discover tab and the full
 * post list, a post's detail with likes, collection, comments and replies, writing a post with a
 * picture, the menu's own lists, and the reminder pages. Each test logs in the same phone number,
 * starts a screen, taps views by id, then waits on what the rows show, read through contents, row
 * and replyTexts. The tall screen qualifier lays out more rows at once; this matters because
 * contents reads only the rows that are laid-out children of the RecyclerView.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facestudent.business.group.GroupSpeakActivity;
import com.open.face2facestudent.view.TitleSelectPopWindow;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.ninegrid.NineGridView;
import com.open.face2facestudent.business.group.Reply2Activity;
import com.open.face2facestudent.business.group.SpeakDetailActivity;
import com.open.face2facestudent.business.group.SpeakListActivity;
import com.open.face2facestudent.business.integral.IntegralSortActivity;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The class circle: posts of the class, one post's comments and likes, writing one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class SpeakTest extends AppTest {

    /**
     * These are the three seeded posts of class 101, in the order the lists show them, newest
     * first: the user's own post, the teacher's and a classmate's.
     */
    static final String MINE = "分享一节函数单调性公开课的设计思路。";
    static final String TEACHERS = "请大家分享本周的教学反思。";
    static final String WANGFANGS = "今天的课堂讨论很有收获，分组合作的方式值得借鉴。";

    @Test
    public void theDiscoverTabAndTheFullListShowTheClassPostsNewestFirst() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_discover);
        // The comparison covers the whole list, so it checks the order of the posts as well as
        // which ones show.
        waitFor("class 101's posts on the discover tab", () -> contents(main, R.id.rv_group).equals(Arrays.asList(MINE, TEACHERS, WANGFANGS)));
        assertEquals("第一组", ((TextView) main.findViewById(R.id.subgroup_name_tv)).getText().toString());
        // My points and rank come from the class ranking, and the ranking entry opens it.
        assertEquals("我的积分：72", text(main, R.id.jifen_tv));
        assertEquals("班级排名：1", text(main, R.id.mingci_tv));
        click(main, R.id.rl_paiming);
        assertEquals(IntegralSortActivity.class, next(main).getClass());

        // rl_txq opens the full list screen, which must show the same three posts in the same
        // order as the tab.
        click(main, R.id.rl_txq);
        Activity all = next(main);
        assertEquals(SpeakListActivity.class, all.getClass());
        waitFor("the full list", () -> contents(all, R.id.rv_group).equals(Arrays.asList(MINE, TEACHERS, WANGFANGS)));
    }

    @Test
    public void aPostIsLikedCollectedCommentedAndRepliedTo() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tab_discover);
        // The post that I liked earlier shows so, and is not liked twice.
        waitFor("my likes", () -> row(main, R.id.rv_group, 2).findViewById(R.id.imgSupport).isSelected());
        // On the discover tab, adapter position 0 holds no post. The three posts therefore sit at
        // positions 1, 2 and 3, and position 2 is the teacher's post.
        row(main, R.id.rv_group, 2).performClick();
        Activity teachers = next(main);
        // In the seed, the user already liked the teacher's post. A second like is refused with a
        // toast, and the count stays at 1.
        click(teachers, R.id.imgSupport);
        assertEquals("已经赞过了", lastToast());
        assertEquals("1", text(teachers, R.id.imgSupport));

        row(main, R.id.rv_group, 3).performClick();
        Activity detail = next(main);
        assertEquals(SpeakDetailActivity.class, detail.getClass());
        assertEquals(WANGFANGS, text(detail, R.id.textSpeakContent));

        // The classmate's post goes from one like to 2 after this user's like.
        click(detail, R.id.imgSupport);
        assertEquals("2", text(detail, R.id.imgSupport));
        // I collected it earlier: the menu takes it back.
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.speak_menu_collect, 0);
        waitFor("the collection taken back", () -> "已取消收藏".equals(lastToast()));

        type(detail, R.id.et_input, "分组时可以按学科混编。");
        click(detail, R.id.btn_send);
        // The post itself sits in the detail list and has a textSpeakContent too, so the expected
        // texts start with the post before the new comment.
        waitFor("the comment listed", () -> contents(detail, R.id.rv_reply).equals(Arrays.asList(WANGFANGS, "分组时可以按学科混编。")));
        assertEquals("1", text(detail, R.id.imgComment));

        // Tapping the new comment's row opens the reply page for that comment.
        row(detail, R.id.rv_reply, 2).performClick();
        Activity replies = next(detail);
        assertEquals(Reply2Activity.class, replies.getClass());
        type(replies, R.id.et_input, "补充：小组长轮流担任。");
        click(replies, R.id.btn_send);
        // replyTexts counts only tv_reply views that are shown. The wait therefore needs both the
        // success toast and exactly one such row. The row text is then checked with contains, so
        // it may carry more than the typed reply.
        waitFor("the reply listed", () -> "回复成功".equals(lastToast()) && replyTexts(replies).size() == 1);
        assertTrue(replyTexts(replies).get(0).contains("补充：小组长轮流担任。"));

        // The server kept them: the full list counts the like and both replies.
        Activity all = start(SpeakListActivity.class);
        // A new list screen loads afresh. On this screen position 0 is the first post, unlike on
        // the discover tab, so position 2 is the classmate's post.
        waitFor("the full list", () -> contents(all, R.id.rv_group).size() == 3);
        assertEquals("2", ((TextView) row(all, R.id.rv_group, 2).findViewById(R.id.imgSupport)).getText().toString());
        assertEquals("2", ((TextView) row(all, R.id.rv_group, 2).findViewById(R.id.imgComment)).getText().toString());
    }

    @Test
    public void aPostWithAPictureGoesUpAndTheListCountsItAsNew() throws IOException {
        logIn("13800000001");
        Activity all = start(SpeakListActivity.class);
        waitFor("the full list", () -> contents(all, R.id.rv_group).size() == 3);
        // The started intent is peeked rather than taken, so next still finds it. The same intent
        // is handed back with the result further down.
        menu(all, R.id.speak_menu_post);
        Intent write = shadowOf(all).peekNextStartedActivity();
        Activity speak = next(all);
        assertEquals(GroupSpeakActivity.class, speak.getClass());

        type(speak, R.id.edit_speak_content, "今天的板书，供大家参考。");
        // The upload button starts the image picker. Instead of a real pick, a generated 4x3 PNG
        // is put into the picker's shared selection and returned as the picker's result.
        click(speak, R.id.upload_img_btn);
        Intent pick = shadowOf(speak).getNextStartedActivity();
        ImageItem picked = new ImageItem();
        picked.path = picture(4, 3).getAbsolutePath();
        picked.mimeType = "image/png";
        ImagePicker.getInstance().addSelectedImageItem(0, picked, true);
        shadowOf(speak).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(ImagePicker.getInstance().getSelectedImages())));
        // The send button ignores taps within 2 s of the last one (the clock starts near 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        menu(speak, R.id.views1_menu_send);
        waitFor("the post to go up", speak::isFinishing);
        // The write screen reports success with RESULT_OK. Its result intent then goes back to the
        // list under the intent that started the write screen.
        assertEquals(Activity.RESULT_OK, shadowOf(speak).getResultCode());

        shadowOf(all).receiveResult(write, Activity.RESULT_OK, shadowOf(speak).getResultIntent());
        waitFor("the new post on top", () -> contents(all, R.id.rv_group).size() == 4
                && contents(all, R.id.rv_group).get(0).equals("今天的板书，供大家参考。"));
        // The count pops up under the title (the screen's own popup, read from its field).
        waitFor("one new post counted", () -> "刷新了1条新贴".equals(newCount(all)));
        // Row 0 is the new post. Its picture grid is visible because the post carries the picked
        // image.
        NineGridView grid = (NineGridView) row(all, R.id.rv_group, 0).findViewById(R.id.gv_pic);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The post earns the task's 2 points.
        Activity points = start(IntegralSortActivity.class);
        // 74 is the 72 points shown on the discover tab plus the task's 2.
        waitFor("my points", () -> text(points, R.id.tv_integral).equals("74"));
    }

    private static String newCount(Activity list) {
        // The popup is read from the list screen's own field. It is null until the screen has
        // created it, which the caller's wait reads as not yet counted.
        PopupWindow window = (PopupWindow) field(list, "popupwindow");
        return window == null ? null : ((TextView) window.getContentView()).getText().toString();
    }

    @Test
    public void myPostsRepliesCollectionsAndLikesFromTheMenu() throws IOException {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_my_speak);
        AppCompatActivity mine = (AppCompatActivity) next(main);
        // The own-posts screen shows only the user's one seeded post.
        waitFor("my posts", () -> contents(mine, R.id.rv_group).equals(Arrays.asList(MINE)));
        // The title drops down the two lists; the second is my replies.
        click(mine, R.id.title_tv);
        // Clicking the popup's second item (position 1) switches to the replies fragment. Idling
        // the main looper lets that switch run before the fragment is checked.
        ListView choices = ((TitleSelectPopWindow) field(mine, "popupwindow")).listview;
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Both fragments hold an rv_group. Searching the whole window would find the first one, so
        // the replies rows are read from this fragment's own view.
        Fragment replies = mine.getSupportFragmentManager().getFragments().get(1);
        assertTrue(replies.isVisible());
        waitFor("my replies", () -> contents(replies.getView(), R.id.rv_group).equals(Arrays.asList("这周尝试了分层作业，效果不错。")));
        pullDownOffline(replies.getView().findViewById(R.id.rv_group));

        click(main, R.id.menu_collect);
        Activity collected = next(main);
        // In the seed, the classmate's post is the collected one and the teacher's post is the
        // liked one.
        waitFor("my collections", () -> contents(collected, R.id.rv_group).equals(Arrays.asList(WANGFANGS)));
        click(main, R.id.menu_praise);
        Activity liked = next(main);
        waitFor("the posts I liked", () -> contents(liked, R.id.rv_group).equals(Arrays.asList(TEACHERS)));
    }

    @Test
    public void remindersOfCommentsLikesAndAnswersOpenWhereTheyHappened() throws IOException {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_message);
        Activity reminders = next(main);
        // All three unread dots, for comments, likes and answers, must show before any page is
        // opened.
        waitFor("three unread dots", () -> reminders.findViewById(R.id.iv_point_comment).isShown()
                && reminders.findViewById(R.id.iv_point_praise).isShown() && reminders.findViewById(R.id.iv_point_qa).isShown());

        click(reminders, R.id.ll_reply);
        Activity comments = next(reminders);
        waitFor("the comment on my post", () -> contents(comments, R.id.recyclerView).equals(Arrays.asList("从图像引入很直观，学生容易接受。")));
        pullDownOffline(comments.findViewById(R.id.recyclerView));
        // Opened from the reminder, the post's comments page around it: the earlier ones come on asking.
        row(comments, R.id.recyclerView, 0).performClick();
        Activity detail = next(comments);
        // Fetched by its id, the post's header joins the list when it arrives.
        waitFor("the post", () -> detail.findViewById(R.id.textSpeakContent) != null && MINE.equals(text(detail, R.id.textSpeakContent)));
        // The see-more-up link shows while the comments start at the reminded one. Until earlier
        // comments are fetched, the list holds only the post and that comment.
        waitFor("the comments from the reminder on", () -> detail.findViewById(R.id.tv_see_more_up).isShown()
                && contents(detail, R.id.rv_reply).equals(Arrays.asList(MINE, "从图像引入很直观，学生容易接受。")));
        // A tap while the list loads its next rows is ignored, as the user would see: tap until it loads.
        waitFor("the earlier comment", () -> {
            // Loading is done once the earlier comment sits between the post and the reminded one.
            // Until then, each check taps see-more-up if it is shown.
            boolean loaded = contents(detail, R.id.rv_reply).equals(Arrays.asList(MINE, "课件能分享一下吗？", "从图像引入很直观，学生容易接受。"));
            if (!loaded && detail.findViewById(R.id.tv_see_more_up).isShown()) {
                detail.findViewById(R.id.tv_see_more_up).performClick();
            }
            return loaded;
        });

        click(reminders, R.id.ll_prase);
        Activity likes = next(reminders);
        waitFor("wangfang's like", () -> contents(likes, R.id.recyclerView).size() == 1);
        // The one like on the user's posts comes from the classmate whose name this row shows.
        assertEquals("王芳", ((TextView) row(likes, R.id.recyclerView, 0).findViewById(R.id.textSpeakUserName)).getText().toString());
        click(reminders, R.id.ll_notify);
        Activity answers = next(reminders);
        waitFor("the teacher's answer", () -> contents(answers, R.id.recyclerView).equals(Arrays.asList("先从图像的升降入手，再过渡到符号定义。")));

        // Opening the reminders again checks that reading each page cleared its dot.
        click(main, R.id.menu_message);
        Activity again = next(main);
        waitFor("the dots of what was read gone", () -> !again.findViewById(R.id.iv_point_comment).isShown()
                && !again.findViewById(R.id.iv_point_praise).isShown() && !again.findViewById(R.id.iv_point_qa).isShown());
    }

    /**
     * Reads a field declared on the object's own class; inherited fields are not found. A missing
     * field or a failed access fails the test with an AssertionError.
     */
    static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fires a toolbar menu item as if tapped, then runs the queued main-looper work so the item's
     * effects have happened on return.
     */
    static void menu(Activity activity, int item) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes an all-black image of the given size as a PNG into the app's cache under a fixed
     * name, replacing any earlier file.
     */
    private static File picture(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so asking
     * for such a row ends in a NullPointerException.
     */
    static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects the texts of tv_reply views that are shown in laid-out rows. Rows without one, or
     * with a hidden one, are skipped.
     */
    private static List<String> replyTexts(Activity activity) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.rv_reply);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View reply = recycler.getChildAt(i).findViewById(R.id.tv_reply);
            if (reply != null && reply.isShown()) {
                texts.add(((TextView) reply).getText().toString());
            }
        }
        return texts;
    }

    /** The post texts of the rows shown in the list. */
    static List<String> contents(Activity activity, int list) {
        // Searches the whole window, so where two lists share an id the first one found is read.
        // The View overload narrows the search.
        return contents(activity.getWindow().getDecorView(), list);
    }

    /**
     * Only laid-out children are read, in child order. Rows without textSpeakContent are left out,
     * so the result counts posts and comments, not adapter positions.
     */
    static List<String> contents(View screen, int list) {
        RecyclerView recycler = (RecyclerView) screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View content = recycler.getChildAt(i).findViewById(R.id.textSpeakContent);
            if (content != null) {
                texts.add(((TextView) content).getText().toString());
            }
        }
        return texts;
    }
}
