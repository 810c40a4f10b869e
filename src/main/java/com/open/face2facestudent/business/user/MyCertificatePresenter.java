/*
 * Loads the user's certificate list and downloads certificate images into local storage.
 * getMyCertficateList stores a signed form in resBody and then starts the request registered in
 * onCreate. That request's factory reads resBody when it runs, so the body must be set before
 * start. The result goes to the view's updateList, and both success and error close the loading
 * dialog. downLoadImage starts a download and arms a 35-second timer that shows a failure toast
 * unless the download reports a start; on finish it toasts and asks the media scanner to index the
 * file. deleteDownloadImage cancels an unfinished task through the shared downloadTask and
 * loadManager fields.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.downloadhelper.DownloadListener;
import com.renlarel.utils.downloadhelper.DownloadState;
import com.renlarel.utils.downloadhelper.DownloadTask;
import com.renlarel.utils.downloadhelper.DownloadTaskManager;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.CertficateBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class MyCertificatePresenter extends BasePresenter<MyCertificateActivity> {
    /**
     * Request id used both to register the list call in onCreate and to start it in
     * getMyCertficateList.
     */
    public final int REQUEST_RES_LIST = 6;
    /**
     * Written by getMyCertficateList just before start, and read by the request factory when the
     * call runs.
     */
    public FormBody resBody;
    /**
     * Shared with deleteDownloadImage; each call to downLoadImage overwrites both this and
     * loadManager.
     */
    private DownloadTask downloadTask;
    private DownloadTaskManager loadManager;
    /**
     * Created lazily with the no-argument constructor, so it binds to the looper of the thread
     * that first calls downLoadImage.
     */
    private Handler handler;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The factory is evaluated when the request is started, so it picks up whatever resBody
        // holds at that moment.
        restartableFirst(REQUEST_RES_LIST, new Func0<Observable<OpenResponse<List<CertficateBean>>>>() {
            @Override
            public Observable<OpenResponse<List<CertficateBean>>> call() {
                return TApplication.getServerAPI().getMyCertficateList(resBody);
            }
        }, new NetCallBack<MyCertificateActivity, List<CertficateBean>>() {
            @Override
            public void callBack(MyCertificateActivity view, List<CertficateBean> restuPageInfo) {
                DialogManager.getInstance().dismissNetLoadingView();
                view.updateList(restuPageInfo);
            }
        }, new BaseToastNetError<MyCertificateActivity>() {
            @Override
            public void call(MyCertificateActivity view, Throwable apiError) {
                super.call(view, apiError);
                // The loading dialog is dismissed on the error path too, so a failed request does
                // not leave it on screen.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getMyCertficateList() {
        // No parameters of its own are sent; signForm turns the empty map into the posted form
        // body.
        HashMap<String, String> pramters = new HashMap<>();
        resBody = signForm(pramters);
        start(REQUEST_RES_LIST);
    }

    public void downLoadImage(final MyCertificateActivity context, String url, final String filePath, final String fileName) {
        // Only the url, folder and file name vary; the "web" tag and the empty strings are fixed
        // for every certificate download.
        downloadTask = new DownloadTask(url, filePath, fileName, "", "", "", "web", "", "");
        loadManager = DownloadTaskManager.getInstance(context);

        // If the manager reports a running task matching this one, it is deleted first so that
        // startDownload begins afresh.
        if (loadManager.existRunningTask(downloadTask)) {
            loadManager.deleteDownloadTask(downloadTask);
        }
        loadManager.startDownload(downloadTask);
        if (handler == null) {
            handler = new Handler();
        }
        // Timeout action: if it fires, it switches to the UI thread and shows a failure toast
        // through the view, but only while a view is attached.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<MyCertificateActivity>() {
                            @Override
                            public void call(MyCertificateActivity act) {
                                if (act != null) {
                                    act.showToast("下载失败");
                                }
                            }
                        });
                    }
                });
            }
        };
        // 35000 ms is 35 seconds; only onDownloadStart removes this callback.
        handler.postDelayed(runnable, 35000);
        loadManager.registerListener(downloadTask, new DownloadListener() {
            @Override
            public void onDownloadStart() {
                // Once the download has started, the start timeout no longer applies.
                handler.removeCallbacks(runnable);

                Log.i("info", TAG + "-onDownloadStart");
            }

            @Override
            public void onDownloadPause() {
                Log.i("info", TAG + "-onDownloadPause");

            }

            @Override
            public void onDownloadStop() {
                Log.i("info", TAG + "-onDownloadStop");
            }

            @Override
            public void onDownloadFinish(String filepath) {
                // The view is touched only after switching to the main thread with runOnUiThread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<MyCertificateActivity>() {
                            @Override
                            public void call(MyCertificateActivity act) {

                                doInView(new Action1<MyCertificateActivity>() {
                                    @Override
                                    public void call(MyCertificateActivity act) {
                                        act.showToast("已经下载到手机相册");

                                        // Rebuilds the saved file's full path, for example
                                        // "/sdcard/certs" plus "a.jpg" gives
                                        // "/sdcard/certs/a.jpg".
                                        notifyFileSystemChanged(act, filePath + File.separator + fileName);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onDownloadFail() {
                Log.i("info", TAG + "-onDownloadFail");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<MyCertificateActivity>() {
                            @Override
                            public void call(MyCertificateActivity act) {
                                act.showToast("证书下载失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void onDownloadProgress(int finishedSize, int totalSize, int speed) {
                Log.i("info", TAG + "-speed : " + speed);
            }
        });
    }

    public void deleteDownloadImage() {
        if (downloadTask != null) {
            // Only an unfinished task is deleted and the fields cleared; a finished task stays
            // referenced.
            if (downloadTask.getDownloadState() != DownloadState.FINISHED) {
                loadManager.deleteDownloadTask(downloadTask);
                downloadTask = null;
                loadManager = null;
            }
        }
    }

    /**
     * 通知系统去相册扫描文件
     */
    private void notifyFileSystemChanged(MyCertificateActivity act, String file) {
        // A null path returns without scanning anything.
        if (file == null) {
            return;
        }
        File fileDir = new File(file);
        // On API 19 and later, scanFile indexes just this path, with no MIME types and no
        // completion callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //扫描文件
            String[] paths = new String[]{file};

            MediaScannerConnection.scanFile(act, paths, null, null);
        } else {
            Intent intent;
            // On older releases, a directory triggers a mount broadcast to the media provider's
            // scanner for all of external storage, while a single file gets a scan request for
            // that file alone.
            if (fileDir.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media",
                        "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(file)));
            }

            act.sendBroadcast(intent);
        }
    }
}
