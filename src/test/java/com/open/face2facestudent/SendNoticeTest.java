/*
 * Logs in as a class member and opens the send screen, where a 31-character title is refused and
 * the screen stays open. A padded title and a body are then filled in, and the picker is opened
 * from the add tile. One 3 by 2 PNG comes back through ImagePicker's shared selection and a result
 * intent. After posting, the test checks the NoticeBean the screen returns under params1 and that
 * the picker's selection has been emptied.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.notice.SendNoticeActivity;
import com.open.face2facestudent.factory.bean.NoticeBean;
import com.renlarel.common.view.imagepicker.ImagePicker;
import com.renlarel.common.view.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Posting a notice with a picture: a too-long title is refused, then the post goes up with its file. */
@RunWith(RobolectricTestRunner.class)
public class SendNoticeTest extends AppTest {

    @Test
    public void aNoticeWithAPictureIsPostedAndHandedBack() throws IOException {
        Activity login = AccountLoginTest.logIn("liming", "train2026", "13800000001");
        waitFor("the main screen", () -> nextStarted(login) == MainActivity.class);

        SendNoticeActivity send = start(SendNoticeActivity.class);
        // Three runs of ten characters plus one make 31, one over the 30 allowed, so the post is
        // refused.
        type(send, R.id.sen_notice_title_edt, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        click(send, R.id.right_tv);
        assertEquals("标题不能超过30字", lastToast());
        assertFalse(send.isFinishing());

        // The leading and trailing spaces must be gone from the title in the returned notice.
        type(send, R.id.sen_notice_title_edt, " 周五停课通知 ");
        type(send, R.id.edit_speak_content, "本周五因场地检修停课一天。");
        // The add tile opens the picker; it hands back one picked 3x2 picture.
        RecyclerView pictures = (RecyclerView) send.findViewById(R.id.recyclerView);
        pictures.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent pick = shadowOf(send).getNextStartedActivity();
        ImageItem picked = new ImageItem();
        picked.path = picture(3, 2).getAbsolutePath();
        picked.mimeType = "image/png";
        // The item is added to the shared ImagePicker selection the way the picker would add it. A
        // copy of that list goes back under EXTRA_RESULT_ITEMS with RESULT_CODE_ITEMS.
        ImagePicker.getInstance().addSelectedImageItem(0, picked, true);
        ArrayList<ImageItem> items = new ArrayList<>(ImagePicker.getInstance().getSelectedImages());
        shadowOf(send).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        click(send, R.id.right_tv);

        waitFor("the screen to close", send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        NoticeBean notice = (NoticeBean) shadowOf(send).getResultIntent().getSerializableExtra("params1");
        assertEquals("周五停课通知", notice.getTitle());
        assertEquals("本周五因场地检修停课一天。", notice.getContent());
        // 101 is the logged-in member's class, the same class whose notices NoticeTest lists.
        assertEquals(101, notice.getClazzId());
        assertEquals("李明", notice.getUser().getName());
        assertEquals(1, notice.getPictures().size());
        // The returned picture keeps the file's size: 3 by 2, as written by picture.
        assertEquals(3, notice.getPictures().get(0).getWidth());
        assertEquals(2, notice.getPictures().get(0).getHeight());
        assertTrue("the picker is emptied after the post", ImagePicker.getInstance().getSelectedImages().isEmpty());
    }

    /**
     * Writes a blank RGB PNG of the given size to the app cache, always under the name picked.png,
     * so a second call would overwrite the first file.
     */
    private static File picture(int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
