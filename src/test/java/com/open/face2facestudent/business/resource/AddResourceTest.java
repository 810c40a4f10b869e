/*
 * Adds a link resource from the main menu. It checks the title and link validation, the result
 * code the adding screen returns, and the new row in the resources tab. It also shows the PC
 * upload address and copies it to the clipboard. An After step drains the main looper so queued
 * work does not spill into the next test.
 */
package com.open.face2facestudent.business.resource;

import android.os.Looper;

import org.junit.After;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.open.face2facestudent.AppTest;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Adding a link resource to the class, and the address for uploading from a PC.
 */
@RunWith(RobolectricTestRunner.class)
// Tall enough for every row of the seed's lists to be laid out.
@Config(qualifiers = "w360dp-h1600dp")
public class AddResourceTest extends AppTest {

    /** Runs what the test left queued (a click's re-enabling among it) before the next test. */
    @After
    public void settle() {
        // idle runs every task that is already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkResourceIsCheckedAddedAndListed() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_add_res_url);
        Intent adding = shadowOf(main).peekNextStartedActivity();
        Activity add = next(main);
        click(add, R.id.right_tv);
        // An empty title is refused before the link is checked at all.
        assertEquals("请输入标题", lastToast());
        type(add, R.id.res_url_title_tv, "公开课实录");
        type(add, R.id.res_url_tv, "not a link");
        click(add, R.id.right_tv);
        // A text that is not a link is refused with its own toast.
        assertEquals("请输入正确的链接地址", lastToast());
        type(add, R.id.res_url_tv, "https://www.example.org/open-lesson");
        click(add, R.id.right_tv);
        waitFor("the link added", add::isFinishing);
        // On success the adding screen finishes with result code 100.
        assertEquals(100, shadowOf(add).getResultCode());
        assertEquals("提交成功", lastToast());

        // The resources tab started it and reloads its list on the answer.
        shadowOf(main).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list is looked up in the fragment tagged resource, the one the test expects to
        // reload.
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("resource").getView().findViewById(R.id.res_recyclerview);
        waitFor("the new resource in the list", () -> ResourceTest.titles(list).contains("公开课实录"));
    }

    @Test
    public void pcUploadAddressIsShownAndCopied() {
        logIn("13800000001");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.menu_add_res_pc);
        AddResForPcActivity pc = (AddResForPcActivity) next(main);
        // The address expected on screen is the stu_domain_name string resource.
        String address = pc.getString(R.string.stu_domain_name);
        assertEquals(address, ((android.widget.TextView) pc.findViewById(R.id.res_pc_url)).getText().toString());
        click(pc, R.id.res_pc_layout);
        // pop is the screen's popup, and tapping the address row shows it.
        assertTrue(pc.pop.isShowing());
        pc.pop.getContentView().findViewById(R.id.pop_xi).performClick();
        ClipboardManager clipboard = (ClipboardManager) pc.getSystemService(Context.CLIPBOARD_SERVICE);
        // The popup's button puts the same address on the clipboard.
        assertEquals(address, clipboard.getText().toString());
        assertEquals("已经复制", lastToast());
    }
}
