/*
 * Downloads the PDF for the detail screen and fetches resource details, reporting both back to
 * `ResourceDetailActivity`. `downLoadPDF` starts a download task, shows early progress and arms a
 * 35-second timer that closes the page unless `onDownloadStart` cancels it first. Listener
 * callbacks then drive the activity's progress bar and pass the saved file to `showPDF`.
 * `deleteDownloadPDF` cancels the timer and any unfinished task. `getResourceDetail` signs the id
 * into `resBody` before starting `REQUEST_DETAIL`, whose factory reads `resBody` when called.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.renlarel.base.BaseToastNetError;
import com.renlarel.base.NetCallBack;
import com.renlarel.factory.bean.OpenResponse;
import com.renlarel.utils.downloadhelper.DownloadListener;
import com.renlarel.utils.downloadhelper.DownloadState;
import com.renlarel.utils.downloadhelper.DownloadTask;
import com.renlarel.utils.downloadhelper.DownloadTaskManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.business.baseandcommon.BasePresenter;
import com.open.face2facestudent.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

public class ResourceDetailPresenter extends BasePresenter<ResourceDetailActivity> {
  private final String TAG = this.getClass().getSimpleName();
    /**
     * These three fields are shared by `downLoadPDF` and `deleteDownloadPDF`, and each new
     * download replaces them.
     */
    private DownloadTaskManager loadManager;
    private DownloadTask downloadTask;
  private Handler handler;
  @Override
  protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
      restartableFirst(REQUEST_DETAIL,
              new Func0<Observable<OpenResponse<ResourceBean>>>() {
                  @Override
                  public Observable<OpenResponse<ResourceBean>> call() {
                      return TApplication.getServerAPI().getResourceDetail(resBody);
                  }
              },
              new NetCallBack<ResourceDetailActivity,ResourceBean>() {
                  @Override
                  public void callBack(ResourceDetailActivity activity, ResourceBean res) {
                      activity.onSuccessSourceDetail(res);
                  }
                  @Override
                  public void callBackServerError(ResourceDetailActivity activity, OpenResponse response) {
                      super.callBackServerError(activity, response);
                      // Statuses 205 and 900 close the screen after the default error handling has
                      // run.
                      if(response.getStatus() == 205 || response.getStatus() == 900){
                          activity.finish();
                      }
                  }
              },
              new BaseToastNetError()
      );
    }

    public void downLoadPDF(ResourceDetailActivity context,String path,String filePath,String fileName){
        // Builds the task from the URL, target folder and file name; the other arguments are fixed
        // values.
        downloadTask = new DownloadTask(path, filePath, fileName, "", "", "", "web", "", "");
        loadManager =  DownloadTaskManager.getInstance(context);
        // If the manager reports this task as running, it is deleted so that `startDownload`
        // begins again.
        if (loadManager.existRunningTask(downloadTask)) {
            loadManager.deleteDownloadTask(downloadTask);
        }
        loadManager.startDownload(downloadTask);
        // A value of 5 makes the bar visible at once, before any progress arrives.
        context.onDownProgress(5);
        handler = new Handler();
        // closes the page if the download has not started in time
        Runnable progressGone = new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity act) {
                                // Hides the bar, closes the page and then shows a failure toast.
                                context.onDownProgress(100);
                                context.finish();
                                if(act != null) {
                                    act.showToast("下载失败");
                                }
                            }
                        });
                    }
                });
            }
        };
        // 35000 ms is 35 seconds.
        handler.postDelayed(progressGone,35000);
        loadManager.registerListener(downloadTask, new DownloadListener() {
            @Override
            public void onDownloadFinish(String filepath) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity act) {
                                doInView(new Action1<ResourceDetailActivity>() {
                                    @Override
                                    public void call(ResourceDetailActivity activity) {
                                        // Hides the bar before rendering the saved file.
                                        context.onDownProgress(100);
                                        activity.showPDF(filepath);
                                    }
                                });
                            }
                        });
                    }
                });
            }

            @Override
            public void onDownloadStart() {
                // Removing the timeout here is what stops a running download from closing the
                // page.
                handler.removeCallbacks(progressGone);
                Log.i("info",TAG + "-onDownloadStart");
            }

            @Override
            public void onDownloadPause() {
                Log.i("info",TAG + "-onDownloadPause");
            }

            @Override
            public void onDownloadStop() {
                Log.i("info",TAG + "-onDownloadStop");
            }

            @Override
            public void onDownloadFail() {
                Log.i("info",TAG + "-onDownloadFail");
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doInView(new Action1<ResourceDetailActivity>() {
                            @Override
                            public void call(ResourceDetailActivity activity) {
                                // Unlike the timeout, a failure leaves the page open and only
                                // hides the bar and shows a toast.
                                context.onDownProgress(100);
                                activity.showToast("PDF下载失败");
                            }
                        });
                    }
                });

            }

            @Override
            public void onDownloadProgress(int finishedSize, int totalSize, int speed) {
                double speedd = finishedSize;
                double tsd = totalSize;
                // Example: 2,500 of 10,000 gives (2500*100)/10000 = 25. Using doubles keeps
                // finishedSize*100 from overflowing an int. A totalSize of 0 gives NaN (cast to 0)
                // or infinity (cast to `Integer.MAX_VALUE`).
                int progress = (int) ((speedd * 100) / tsd);
                //刷新进度
                context.onDownProgress(progress);

                String tag = TAG + "-speed : " + speed;
                Log.i("info", tag);
            }
        });

    }
    // 销毁PDF或者停止下载
    public void deleteDownloadPDF(){
        // Drops the pending timeout so that it cannot close the page later.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Only an unfinished task is deleted; after FINISHED, both fields stay set.
        if (downloadTask != null && downloadTask.getDownloadState() != DownloadState.FINISHED) {
            loadManager.deleteDownloadTask(downloadTask);
            downloadTask = null;
            loadManager = null;
        }
    }
  /*
    * 请求id
    */
  public final int REQUEST_DETAIL = 1;

  /**
   * Set by `getResourceDetail` just before `start` and read by the `REQUEST_DETAIL` factory.
   */
  public FormBody resBody;
  public void getResourceDetail(long resId) {
      HashMap<String,String> params = new HashMap<>();
      params.put("resourceId",String.valueOf(resId));
      resBody = signForm(params);
      start(REQUEST_DETAIL);
  }
}
