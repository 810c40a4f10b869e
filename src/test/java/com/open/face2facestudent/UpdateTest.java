/*
 * Publishes a release on the stub server, opens the main screen, and follows the update prompt
 * through the download service to the install intent. The prompt's button only records a service
 * start under Robolectric, so the test builds DownloadApkService from that intent and calls
 * onStartCommand itself. installer then drains the app's started-activity queue to find the intent
 * with the APK MIME type. The test finally checks the provider URI, the downloaded bytes, the
 * notification text, and that the service stopped itself.
 */
package com.open.face2facestudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.open.face2facecommon.download.DownloadApkService;
import com.open.face2facestudent.business.main.MainActivity;
import com.renlarel.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.Releases;

/** App update: the main screen prompts for a newer version, downloads it with a notification, then installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTest {

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        logIn("13800000001");
        // The bytes returned here are compared below with the downloaded file.
        byte[] apk = Releases.publish(server, 2, "2.0", "free", "修复若干问题");
        Activity main = start(MainActivity.class);
        // The wait also requires tv_dialog_title, so a latest dialog that lacks that view is not
        // taken for the prompt.
        waitFor("the update prompt", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The title is V followed by the published version name, 2.0.
        assertEquals("V2.0", ((TextView) prompt.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("修复若干问题", ((TextView) prompt.findViewById(R.id.tv_dialog_text)).getText().toString());

        prompt.findViewById(R.id.btn_dialog_submit).performClick();
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        // No service lifecycle runs here, so onStartCommand is called by hand after create, with
        // flags 0 and start id 1.
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, download).create().get();
        service.onStartCommand(download, 0, 1);

        Context app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found. installer consumes the
        // queue, so a match must be stored on the call that sees it.
        waitFor("the installer", () -> (install[0] = installer()) != null);
        // Shared through the app's file provider, from wherever the download folder is.
        assertEquals("com.open.face2facestudent.fileprovider", install[0].getData().getAuthority());
        assertEquals("student-2.0.apk", install[0].getData().getLastPathSegment());
        // The file is looked up in the app's download path under the same name the provider URI
        // ends with.
        File file = new File(Utils.getDownloadPath(app), "student-2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The notification with id 100 is read through two shadows: the manager's shadow to find
        // it, and the notification's shadow to read its content text.
        assertEquals("下载完成，点击安装", shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(100)).getContentText().toString());
        // Its work done, the service stops and leaves the foreground; the notice stays.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The next package installer the app started, passing over the other screens it started. */
    private static Intent installer() {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so intents that are not
        // installers are dropped for good. The method returns null once the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if ("application/vnd.android.package-archive".equals(intent.getType())) {
                return intent;
            }
        }
        return null;
    }
}
