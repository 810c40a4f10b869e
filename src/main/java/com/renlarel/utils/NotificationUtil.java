/*
 * At most once per calendar day, checks whether the app may post notifications and, if not, asks
 * the user in a dialog whether to open the system notification settings. The caller gets the
 * result only through the Action1 callback: true when no prompt was needed or the user declined,
 * false when the settings screen was opened. The day gate is kept in PreferencesUtils, and
 * checkFirstStartDay both reads it and advances it.
 */
package com.renlarel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Button;

import com.renlarel.R;
import com.renlarel.common.view.CustomDialog;

import rx.functions.Action1;

public class NotificationUtil {
  private static NotificationUtil instance;

  private NotificationUtil() {}

  /**
   * Synchronized so that concurrent first calls still create only one instance.
   */
  public static synchronized NotificationUtil getInstance() {
    if (instance == null) {
      instance = new NotificationUtil();
    }
    return instance;
  }

  public void checkNotificationPermission(final Context mContext, final Action1<Boolean> action1) {
    //每天第一次启动,检测通知开启状态
    if (!checkFirstStartDay()) {
       action1.call(true);//检查要处理的事件
       return;
    }
    if (getNotificationPermission(mContext)) {
      action1.call(true);//检查要处理的事件
    } else {
      final CustomDialog mDialog = new CustomDialog(mContext, 0);
      mDialog.setTitle("提醒");
      mDialog.setTitleColor(mContext.getResources().getColor(R.color.text_3));
      mDialog.setMessage("建议您开启系统通知管理，及时接收学员消息。");
      mDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.text_6));
      mDialog.setRightBtnColor(mContext.getResources().getColor(R.color.main_color));
      mDialog.setLeftBtnListener("不开启", new CustomDialog.DialogListener() {
        @Override
        public void doClickButton(Button button, CustomDialog customDialog) {
          mDialog.dismiss();
          action1.call(true);//检查要处理的事件
        }
      });
      mDialog.setRightBtnListener("开启", new CustomDialog.DialogListener() {
        @Override
        public void doClickButton(Button button, CustomDialog customDialog) {
          startIntent(mContext);
          mDialog.dismiss();
          action1.call(false);//检查要处理的事件
        }
      });
      mDialog.show();
    }
  }

  private void startIntent(Context mContext) {
    Intent localIntent = new Intent();
        /*直接跳转到应用通知设置的代码：*/
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
      localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
    } else if (Build.VERSION.SDK_INT >= 21) {//5.0-7.1
      localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      localIntent.putExtra("app_package", mContext.getPackageName());
      localIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
    } else {//其他
      LogUtil.e("Build.VERSION.SDK_INT < 21");
      localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
    }
    mContext.startActivity(localIntent);
  }

  private boolean getNotificationPermission(Context context) {
    NotificationManagerCompat compat = NotificationManagerCompat.from(context);
    return compat.areNotificationsEnabled();
  }

  /**
   * 判断该程序当天是否第一次启动
   */
  public boolean checkFirstStartDay() {
    // A yyyyMMdd string read as a number grows with the calendar, so a later day always compares
    // greater than the stored one.
    String yyyyMMdd = DateUtil.getYyyyMmDd();
    long startDay;
    try {
      startDay = Long.parseLong(yyyyMMdd);
    } catch (Exception e) {
      e.printStackTrace();
      // If the string cannot be parsed, the day counts as already seen and no prompt is shown.
      return false;
    }

    long saveDay = PreferencesUtils.getInstance().getStartDay();
    // Only a strictly later day passes. The same day, or a stored day ahead of the clock, returns
    // false and leaves the stored value unchanged.
    if (startDay > saveDay) {
      PreferencesUtils.getInstance().saveStartDay(startDay);
      return true;
    }
    return false;
  }
}
