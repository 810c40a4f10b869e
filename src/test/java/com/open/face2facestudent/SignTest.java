/*
 * Drives the home tab's scanner with typed code text and checks which screen each scan opens and
 * what it says, for a sign-in code, a PC login code and an unrelated link. Each test first logs in
 * the same phone number. Where a code is scanned twice, the second scan checks that the repeat is
 * refused.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.open.face2facestudent.business.sign.CaptureActivity;
import com.open.face2facestudent.business.sign.SignResultActivity;
import com.open.face2facestudent.business.sign.SignSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scanning codes from the home tab: a sign-in code signs the student in once; a PC login
 * code logs that PC in once.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTest extends AppTest {

    @Test
    public void signInCodeSignsInOnce() {
        logIn("13800000001");
        // The code carries sign-in id 701 and the current time. Scanning the same id again gives
        // the failure title and the already-signed message instead of the success text.
        Activity result = scan("signId=701&timestamp=" + System.currentTimeMillis());
        assertEquals(SignResultActivity.class, result.getClass());
        assertEquals("签到成功", text(result, R.id.tv_result));

        Activity again = scan("signId=701&timestamp=" + System.currentTimeMillis());
        assertEquals("签到失败", text(again, R.id.toolbar_title));
        assertEquals("您已签到，无需重复签到", text(again, R.id.tv_result));
    }

    @Test
    public void pcLoginCodeLogsThePcInOnce() {
        logIn("13800000001");
        // The first scan of a login link with a client id opens the success screen. The same
        // client id scanned again gets the scan-failure title, so each code logs a PC in only
        // once.
        Activity success = scan("https://pc.example/login?clientId=pc-5f2c9a&location=room");
        assertEquals(SignSuccessActivity.class, success.getClass());

        Activity again = scan("https://pc.example/login?clientId=pc-5f2c9a&location=room");
        assertEquals("扫码失败", text(again, R.id.toolbar_title));
    }

    @Test
    public void anotherKindOfCodeIsNotRecognised() {
        logIn("13800000001");
        // This link has neither a sign-in id nor a login client id, so the result screen shows the
        // unrecognised-code text.
        Activity result = scan("https://shop.example/?sale=50%");
        assertEquals("无法识别的二维码", text(result, R.id.tv_result));
    }

    /** Opens the scanner as the home tab does, scans the text and returns the screen it opens. */
    private static Activity scan(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        intent.putExtra(CaptureActivity.CAP_TYPE, "index");
        CaptureActivity capture = start(CaptureActivity.class, intent);
        // The text field and the confirm button take the code in place of the camera.
        type(capture, R.id.capture_text_et, code);
        click(capture, R.id.capture_confirm_btn);
        // The scanner finishes once its answer is in. Waiting for that means the next screen has
        // been started and next can return it.
        waitFor("the scan's answer", () -> capture.isFinishing());
        return next(capture);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
