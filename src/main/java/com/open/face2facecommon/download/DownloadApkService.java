/*
 * Started service that downloads one APK from the URL in the "filePath" intent extra, saves it in
 * the app download folder under the URL's last path segment, and hands it to the system installer.
 * FileDownloader callbacks drive updateNotification, which refreshes one notice under a fixed id
 * and forwards the percentage to the UpdateApkManager dialog. On completion it posts
 * UpdateAPKEvent(true), asks UpdateApkManager to install and stops itself; on error it removes the
 * notice and stops. From Android O on it runs in the foreground from onCreate, under the same
 * notice id.
 */
package com.open.face2facecommon.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.renlarel.base.BaseApplication;
import com.renlarel.filedownloader.BaseDownloadTask;
import com.renlarel.filedownloader.FileDownloadListener;
import com.renlarel.filedownloader.FileDownloader;
import com.renlarel.utils.SdkCompat;
import com.renlarel.utils.ToastUtils;
import com.renlarel.utils.Utils;
import com.open.face2facecommon.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class DownloadApkService extends Service {
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * One id is used for the foreground, progress and finished notices, so each notify replaces
     * the previous one.
     */
    private static int notificationId = 100;
    private static String CHANNEL_ID = "download";
    private String channelName = "师训宝更新通知";
    private File localFile;
    private boolean isStudent;

    @Override
    public void onCreate() {
        super.onCreate();
        // The local manager here shadows the field, which is assigned only after this block.
        // initNofBuilder therefore sees the field as null and skips its own channel creation,
        // leaving the minimum-importance channel made here.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_MIN);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            initNofBuilder();
            startForeground(notificationId, mBuilder.build());
        }
        // The downloader is set up here, before any onStartCommand reaches startDownloadFile.
        FileDownloader.setup(this.getApplicationContext());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
        if (appSettingOption != null) {
            isStudent = appSettingOption.isStudentApp();
        }
    }

    private String mDownloadUrl;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Posted to the main looper so the toast is shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("正在下载更新");
            }
        });
        mDownloadUrl = intent.getStringExtra("filePath");
        startDownloadFile(mDownloadUrl);
        // START_REDELIVER_INTENT makes the system restart the service with the same intent, and so
        // the same URL, if the process is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }

    /**
     * An empty or null URL shows an error toast and returns without creating a task.
     */
    public void startDownloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("更新地址错误");
            return;
        }
        // Only the last path segment of the URL becomes the local file name, e.g. "a/b/app.apk"
        // gives "app.apk", so any download with the same name targets the same file.
        File file = new File(url);
        localFile = new File(Utils.getDownloadPath(this), file.getName());
        final BaseDownloadTask task = FileDownloader.getImpl().create(url);
        SdkCompat.getUriForFile(this, localFile);
        // Progress callbacks are limited by a minimum interval of 1500 between calls. pending,
        // connected, blockComplete, retry, paused and warn do nothing here.
        task.setPath(localFile.getAbsolutePath()).setCallbackProgressMinInterval(1500).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage is truncated toward zero: 3,000,000 of 12,000,000 bytes gives
                // 0.25 and so 25.
                float taskKb = (float) soFarBytes / totalBytes;
                updateNotification((int) (taskKb * 100), false);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // The finished notice is posted first, then the event. After that,
                // UpdateApkManager switches its dialog to the install button and launches the
                // installer.
                updateNotification(100, true);
                EventBus.getDefault().post(new EventBusEvents.UpdateAPKEvent(true));
                UpdateApkManager.getInstance().updateApkHint(DownloadApkService.this, SdkCompat.getUriForFile(DownloadApkService.this, localFile).toString());
                // The finished notice stays, to be tapped or swiped away.
                stopForeground(false);
                stopSelf();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Nothing is retried here: the notice is removed, a toast reports the failure and
                // the service stops.
                deleteNotification();
                ToastUtils.showShort("下载更新失败,请重试");
                stopSelf();
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        // When the task reports that it reuses an existing file, installation starts at once with
        // no progress notice, and the task is never started.
        if (task.isReusedOldFile()) {
            UpdateApkManager.getInstance().installApk(DownloadApkService.this, SdkCompat.getUriForFile(DownloadApkService.this, localFile).toString());
            EventBus.getDefault().post(new EventBusEvents.UpdateAPKEvent(true));
            stopSelf();
        } else {
            // A task that is already running is not started twice, and no new 0% notice is posted
            // for it.
            if (!task.isRunning()) {
                task.start();
                updateNotification(0, false);
                ToastUtils.showShort("下载更新中...");
            }
        }
    }

    /**
     * Builds the builder only once. Later calls keep that first builder, including the small icon
     * chosen from isStudent at the time of the first call.
     */
    private void initNofBuilder() {
        if (mBuilder == null) {
            // On O and later the builder is bound to the download channel; older releases use the
            // channel-less constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                        channelName, importance);
                // Vibration and sound are turned off on this channel, so repeated progress updates
                // stay silent.
                mChannel.enableVibration(false);
                mChannel.setVibrationPattern(new long[]{0});
                mChannel.setSound(null,null);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(mChannel);
                }
                mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            } else {
                mBuilder = new NotificationCompat.Builder(this);
            }

            mBuilder
                    .setTicker("下载通知")//设置提示信息

                    .setWhen(System.currentTimeMillis())//通知时间

                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                    .setAutoCancel(false)//点击通知之后，不自动取消

                    .setOngoing(false);//不是常驻

            mBuilder
                    .setSmallIcon(isStudent ? R.mipmap.ic_logo_stu : R.mipmap.ic_logo_manager);//状态栏小图标
        }
    }

    /**
     * Called from the progress and completed callbacks, where progress runs from 0 to 100 and
     * isDown marks the finished download.
     */
    private void updateNotification(int progress, boolean isDown) {
        initNofBuilder();
        //弹出下载进度通知
        mBuilder.setContentTitle("正在下载更新");

        // At 100 the bar is removed with setProgress(0, 0, false) and the text reads done, whether
        // or not isDown is set.
        if (progress == 100) {
            mBuilder.setProgress(0, 0, false)
                    .setContentText("下载完成");
        } else {
            mBuilder.setContentText("完成" + progress + "%").setProgress(100, progress, false);
        }
        // The same value also moves the progress bar of an open update dialog, if there is one.
        UpdateApkManager.getInstance().upDateAPKProgressBar(progress);
        // For a finished download, openfile launches the installer at once, and tapping the notice
        // fires the same view intent through a PendingIntent. FLAG_UPDATE_CURRENT refreshes an
        // existing PendingIntent with request code 0 instead of making a new one.
        if (isDown) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = SdkCompat.getUriForFile(this, localFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            openfile(uri);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            //得到 PendingIntent
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setProgress(0, 0, false)
                    .setContentTitle("下载完成")
                    .setContentText("下载完成，点击安装");
        }
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Opens the APK at the given Uri with the package installer. FLAG_ACTIVITY_NEW_TASK is needed
     * to start an activity from a service context, and the grant flags let the receiving app read
     * the content Uri.
     */
    public void openfile(Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(url, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Removes the single notice shown under notificationId.
     */
    private void deleteNotification() {
        mNotificationManager.cancel(notificationId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, whose getService gives clients this service instance
        // directly.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public DownloadApkService getService() {

            return DownloadApkService.this;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
