/*
 * Receives push broadcasts from the JPush SDK and reacts to each by its action string. On
 * registration it posts the registration id to the app server. For a custom message it reads a
 * target and parameters from the JSON extras and builds a notification whose tap opens the
 * matching detail screen. It then vibrates and plays the default notification tone, throttled by
 * viberateAndPlayTone. For SDK-shown notifications it only updates the launcher badge and logs the
 * fields. The static notification manager and notifyid counter are shared across receiver
 * instances.
 */
package com.open.face2facestudent.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.renlarel.common.view.shortcutbadger.ShortcutBadger;
import com.renlarel.factory.bean.OpenResponse;
import com.google.gson.Gson;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.group.Reply2Activity;
import com.open.face2facestudent.business.group.SpeakDetailActivity;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.business.notice.NoticeDetailActivity;
import com.open.face2facestudent.business.question.QuestionDetailActivity;
import com.open.face2facestudent.business.work.WorkDetailActivity;
import com.open.face2facestudent.factory.PushNotice;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 * 1 接收自定义消息，自行生成通知
 * 2 接收通知消息
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Created on the first custom message and kept in a static, so later broadcasts reuse it.
     */
    public static NotificationManager mNotificationManager;
    /**
     * Shared counter that is incremented before each notify, so each custom message gets a new
     * notification id and does not replace earlier ones.
     */
    public static int notifyid;
    protected AudioManager audioManager;
    Ringtone ringtone = null;
    /**
     * Time in ms of the last vibrate/tone attempt on this instance; viberateAndPlayTone ignores
     * calls within 1000 ms of it.
     */
    long lastNotifiyTime = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // 1 处理自定义消息 2 处理通知消息
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            //send the Registration Id to your server...
            if (!TextUtils.isEmpty(regId)) {
                MultipartBody.Builder builder = new MultipartBody.Builder() ;
                builder.addFormDataPart("clientId", regId);
                // The id is sent as the multipart field clientId; an empty id is never sent.
                Observable<OpenResponse> responseObservable = TApplication.getServerAPI().registJPush(builder.build());
                Action1<OpenResponse> onnext = new Action1<OpenResponse>() {
                    @Override
                    public void call(OpenResponse openResponse) {
                        Log.i("onion", "openResponse" + openResponse);

                    }
                };
                Action1<Throwable> onerror = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("onion", "message" + throwable.getMessage());
                    }
                };
                // The request runs on the io scheduler, and both callbacks run on the main thread.
                // They only log, so a failed registration is not retried here.
                responseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onnext, onerror);
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {  // 收到了自定义消息消息
            // Default target: if the target is unrecognised, pushType stays -1, no case below
            // replaces this intent, and a tap opens MainActivity.
            Intent updateIntent = new Intent(context, MainActivity.class); // 打开自定义的Activity
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            String title = bundle.getString("cn.jpush.android.TITLE");

            try {
                // extraJson must be JSON with string keys target and param. A null or malformed
                // value throws into the catch below, so no notification is shown.
                JSONObject jsonObject = new JSONObject(extraJson) ;
                // param is parsed a second time, from the string form of its value.
                JSONObject param = new JSONObject(jsonObject.getString("param")) ;
                String target = jsonObject.getString("target") ;

                // Maps the target text to a code. For example, "NOTICE" gives 2, which opens
                // NoticeDetailActivity with params1 set to noticeId.
                int pushType = -1 ;
                switch (target) {
                    case "COMMENTDETAILLIST":
                        pushType = 0 ;
                        break;
                    case "COMMENTLIST":
                        pushType = 1 ;
                        break;
                    case "NOTICE":
                        pushType = 2 ;
                        break;
                    case "HOMEWORK":
                        pushType = 3 ;
                        break;
                    case "QAANSWERLIST":
                        pushType = 4 ;
                        break;

                }
                switch (pushType) {
                    case 0:
                        updateIntent = new Intent(context, SpeakDetailActivity.class); // 打开自定义的Activity
                        updateIntent.putExtra("params2", param.getLong("topicId"));
                        break;
                    case 1: //有父id就打开二级页面
                        // A parent id counts as absent when it is JSON null, empty, or the literal
                        // text "null". For example, "42" opens Reply2Activity with params3 set to
                        // 42, while "null" opens SpeakDetailActivity. A non-numeric id makes
                        // getLong throw and the message is dropped.
                        if (param.isNull("parentCommentId") || TextUtils.isEmpty(param.getString("parentCommentId")) || "null".equals(param.getString("parentCommentId"))) {
                            updateIntent = new Intent(context, SpeakDetailActivity.class); // 打开自定义的Activity
                            updateIntent.putExtra("params2", param.getLong("topicId"));
                            updateIntent.putExtra("orderId", param.getLong("orderList"));
                        }   else {
                            updateIntent = new Intent(context, Reply2Activity.class); // 打开自定义的Activity
                            updateIntent.putExtra("params2", param.getLong("topicId"));
                            updateIntent.putExtra("params3", param.getLong("parentCommentId"));
                            updateIntent.putExtra("orderId", param.getLong("orderList"));
                        }
                        break;
                    case 2:
                        updateIntent = new Intent(context, NoticeDetailActivity.class); // 打开自定义的Activity
                        updateIntent.putExtra("params1", param.getString("noticeId"));
                        break;
                    case 3:
                        updateIntent = new Intent(context, WorkDetailActivity.class); // 打开自定义的Activity
                        updateIntent.putExtra("params1", param.getString("activityId"));
                        updateIntent.putExtra("params2", param.getString("userId"));
                        break;
                    case 4:
                        updateIntent = new Intent(context, QuestionDetailActivity.class); // 打开自定义的Activity
                        updateIntent.putExtra("params2", param.getLong("qaQuestionId"));
                        updateIntent.putExtra("params3", param.getLong("activityId"));
                        updateIntent.putExtra("intentCourseId", param.getLong("courseId"));
                        updateIntent.putExtra("orderId", param.getLong("orderList"));

                        break;
                }
                // Set on every target, including the MainActivity default.
                updateIntent.putExtra("tongji", true);
                // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP
                // reuses an existing instance of the target by finishing the activities above it.
                updateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK);
                // The request code is notifyid before the increment below. FLAG_UPDATE_CURRENT
                // replaces the extras of an existing matching PendingIntent with the same request
                // code.
                PendingIntent updatePendingIntent = PendingIntent.getActivity(context, notifyid, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                Bitmap btm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo_stu);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_small_logo)
                                .setContentTitle(title)
                                .setContentText(msg);
                mBuilder.setLargeIcon(btm);
                mBuilder.setAutoCancel(true);
                mBuilder.setContentIntent(updatePendingIntent);


                if (mNotificationManager == null) {
                    mNotificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                // Called before notify. It may return early, when throttled or in silent mode, and
                // the notification is still posted.
                viberateAndPlayTone(context);
                // For example, the first custom message uses request code 0 and notification id 1;
                // the next uses code 1 and id 2.
                notifyid++ ;
                mNotificationManager.notify(notifyid,  mBuilder.build());
                // Sets the badge to 1; it does not add to the current count.
                ShortcutBadger.applyCount(context, 1); // 角标设置
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {  // 收到了通知消息
            // The SDK shows these notifications itself; this branch only sets the badge and logs
            // the alert, extras and title.
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            String Payload = bundle.getString("cn.jpush.android.ALERT");//推送的内容

            String EXTRA_EXTRA = bundle.getString("cn.jpush.android.EXTRA");//通知附带的extras

            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");//通知栏标题
            ShortcutBadger.applyCount(context, 1); // 角标设置
            Log.i("onion", "Got Payload:" + Payload);
            Log.i("onion", "Got EXTRA_EXTRA:" + EXTRA_EXTRA);
            Log.i("onion", "Got title:" + title);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // Clears the badge set by the applyCount(context, 1) calls in the other branches.
            ShortcutBadger.removeCount(context); // 角标去除

            String Payload = bundle.getString("cn.jpush.android.ALERT");//推送的内容

            String EXTRA_EXTRA = bundle.getString("cn.jpush.android.EXTRA");//通知附带的extras

            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");//通知栏标题
            PushNotice notice = new Gson().fromJson(EXTRA_EXTRA, PushNotice.class);

            Log.i("onion", "Got Payload:" + Payload);
            Log.i("onion", "Got EXTRA_EXTRA:" + EXTRA_EXTRA);
            Log.i("onion", "Got title:" + title);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Formats each extra on its own line. The notification id key is read with getInt because
     * Bundle.getString returns null for an int value.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

    /**
     * Gives one short double vibration and the default notification sound, unless throttled or the
     * ringer is silent.
     */
    public void viberateAndPlayTone(Context context) {
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            return;
        }

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            // Stamped before the silent check, so a call in silent mode also starts the 1000 ms
            // window.
            lastNotifiyTime = System.currentTimeMillis();
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }
            // Android vibration pattern: wait 0 ms, vibrate 180, pause 80, vibrate 120; repeat
            // index -1 plays it once.
            long[] pattern = {
                    0,
                    180,
                    80,
                    120
            };
            vibrator.vibrate(pattern, -1);
            // The Ringtone is cached on this instance. If the default notification sound cannot be
            // resolved, only the vibration happens.
            if (ringtone == null) {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(context, notification);
                if (ringtone == null) {
                    return;
                }
            }
            // Skipped while a tone is still playing, so messages that overlap do not restart it.
            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;
                ringtone.play();
                // 三星设备上铃声不会自动停止，3秒后手动停止
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {
                    // Runs off the calling thread so onReceive is not blocked for the 3000 ms
                    // wait; any exception in it is ignored.
                    Thread ctlThread = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ctlThread.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
