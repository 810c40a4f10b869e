/*
 * Keeps one process-wide tracker of seconds spent on a resource and reports them to the server as
 * signed form posts. A screen calls initResoutceManager, then onViewCreate to start a three-minute
 * reporting timer, onViewResume and onViewPause around visibility, the onVideo methods around
 * playback, and onViewDestroy to flush and reset. Page mode counts time from resume to pause;
 * video mode counts only the time while playback runs. The lifecycle methods and the timer task
 * all lock the instance, because the timer runs on its own thread.
 */
package com.open.face2facecommon.utils;

import android.text.TextUtils;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.basecommon.HttpResponseFunc;
import com.open.face2facecommon.entity.UploadResourceTime;

import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LearningTimeManager {
    private static LearningTimeManager mLearningTimeManager = null;
    private ScheduledExecutorService newScheduledThreadPool;
    private long startTime;
    /**
     * Seconds counted in page mode since the last report, filled by resetTime.
     */
    private int totalTime;
    private boolean isResume;
    private boolean isVideo;
    private String resourceId;
    /**
     * Seconds counted in video mode since the last report, filled by resetPlayingTime.
     */
    private int totalPlayTime;
    private boolean videoPlayStatus;
    /**
     * While false, uploadLearningTime sends nothing. It is set by initResoutceManager and cleared
     * when the server answers with continueFlag 0.
     */
    private boolean openUpload = true;

    private LearningTimeManager() {
    }

    public static LearningTimeManager getInstance() {
        // Locking on the class means two first callers still create only one instance.
        synchronized (LearningTimeManager.class) {
            if (mLearningTimeManager == null) {
                mLearningTimeManager = new LearningTimeManager();
            }
        }
        return mLearningTimeManager;
    }

    public void initResoutceManager(String resourceId, boolean continueFlag) {
        initResoutceManager(resourceId, continueFlag, false);
    }

    public void initResoutceManager(String resourceId, boolean continueFlag, boolean isPlayVideo) {
        // continueFlag decides whether reporting is enabled for this resource at all.
        openUpload = continueFlag;
        this.resourceId = resourceId;
        isVideo = isPlayVideo;
    }

    public void onViewCreate() {
        // A single worker thread runs the task three minutes after creation, then three minutes
        // after each run ends.
        newScheduledThreadPool = new ScheduledThreadPoolExecutor(1);
        newScheduledThreadPool.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (LearningTimeManager.this) {
                    // Ticks while paused send nothing; the time pause added stays in the totals
                    // until destroy or the next resumed tick.
                    if (isResume) {
                        if (isVideo) {
                            if (videoPlayStatus) {
                                resetPlayingTime();
                            }
                            uploadLearningTime(totalPlayTime);
                        } else {
                            resetTime();
                            uploadLearningTime(totalTime);
                        }
                        // Opening a new window and zeroing both totals makes each tick report only
                        // the seconds since the previous tick.
                        startTime = System.currentTimeMillis();
                        totalTime = 0;
                        totalPlayTime = 0;
                    }
                }
            }
        }, 3, 3, TimeUnit.MINUTES);
    }

    public synchronized void onViewResume() {
        startTime = System.currentTimeMillis();
        isResume = true;
    }

    /**
     * Adds the open interval to the total. In video mode this happens only while playback runs,
     * since stopped playback was already counted by onVideoStop or onVideoComplete.
     */
    public synchronized void onViewPause() {
        isResume = false;
        if (isVideo) {
            if (videoPlayStatus)
                resetPlayingTime();
        } else {
            resetTime();
        }
    }

    public synchronized void onViewDestroy() {
        // The timer stops first so that no tick uploads the same totals alongside the final upload
        // below.
        shutDownThreadPool();
        if (isVideo) {
            uploadLearningTime(totalPlayTime);
        } else {
            uploadLearningTime(totalTime);
        }
        totalTime = 0;
        totalPlayTime = 0;
        isResume = false;
        // With resourceId cleared, uploads return early until initResoutceManager sets it again.
        resourceId = null;
    }

    public synchronized void onVideoStartPlay() {
        videoPlayStatus = true;
        startTime = System.currentTimeMillis();
    }

    public synchronized void onVideoStop() {
        videoPlayStatus = false;
        resetPlayingTime();
    }

    public synchronized void onVideoResume() {
        videoPlayStatus = true;
        startTime = System.currentTimeMillis();
    }

    public synchronized void onVideoComplete() {
        videoPlayStatus = false;
        resetPlayingTime();
    }

    private void shutDownThreadPool() {
        if (newScheduledThreadPool != null) {
            newScheduledThreadPool.shutdown();
            newScheduledThreadPool = null;
        }
    }

    /**
     * Adds whole seconds since startTime without moving startTime. For example, a start at 0 ms
     * and now at 95,400 ms adds 95. A clock that reads earlier than startTime adds nothing.
     */
    private void resetTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > startTime) {
            totalTime += (currentTime - startTime) / 1000;
        }
    }

    /**
     * Works like resetTime but also moves startTime to now, so repeated calls during play never
     * count the same span twice.
     */
    private void resetPlayingTime() {
        long currentTime = System.currentTimeMillis();
        if (currentTime > startTime) {
            totalPlayTime += (currentTime - startTime) / 1000;
            startTime = currentTime;
        }
    }

    public void uploadLearningTime(int currentTotalTime) {
        // Zero or negative time, disabled reporting, or no resource id sends nothing.
        if (currentTotalTime <= 0 || !openUpload || TextUtils.isEmpty(resourceId))
            return;
        HashMap<String, String> uploadTime = new HashMap<>();
        uploadTime.put("resourceId", resourceId);
        uploadTime.put("time", currentTotalTime + "");
        FormBody formBody = HttpMethods.getInstance().signForm(uploadTime);
        HttpMethods.getInstance().getCommonServerAPI().
                reportLearnTime(formBody).
                map(new HttpResponseFunc<UploadResourceTime>()).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io()).
                subscribe(new Subscriber<UploadResourceTime>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UploadResourceTime uploadResourceTime) {
                        if (uploadResourceTime != null) {
                            int continueFlag = uploadResourceTime.getContinueFlag();
                            // A continueFlag of 0 from the server turns reporting off for this
                            // resource and stops the timer.
                            if (continueFlag == 0) {
                                openUpload = false;
                                shutDownThreadPool();
                            }
                        }
                    }
                });
    }
}
