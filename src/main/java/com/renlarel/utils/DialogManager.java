package com.renlarel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.renlarel.factory.bean.ImShareGlobalEntity;
import com.renlarel.helper.SpannableHelper;

/**
 * The app's dialogs: one shared loading view (the singleton) and the common alert dialogs.
 */
public class DialogManager {

    private static final String DEFAULT_LOADING_HINT = "加载中...";

    private static final DialogManager instance = new DialogManager();

    private ProgressDialog loadingDialog;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * Share choices of the share dialog.
     */
    public interface ShareListener extends ShareLiveListener {
        void shareText();
    }

    /**
     * Share choices of the live share dialog.
     */
    public interface ShareLiveListener {
        void shareQQ();

        void shareWeiXin();
    }

    public void showNetLoadingView(Context context) {
        showNetLoadingView(context, DEFAULT_LOADING_HINT);
    }

    /**
     * Shows the loading view with hint on context; a loading view still open elsewhere is closed
     * first, so there is only ever one.
     */
    public void showNetLoadingView(Context context, String hint) {
        dismissNetLoadingView();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(hint);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Changes the hint of the open loading view; nothing happens when none is open.
     */
    public void updateProgressHint(String hint) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(hint);
        }
    }

    public void dismissNetLoadingView() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                Context context = loadingDialog.getContext();
                if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
            loadingDialog = null;
        }
    }

    /**
     * Alert with a positive button that runs listener; the negative button only closes the
     * dialog and is left out when its text is empty. An empty title shows no title.
     */
    public static void showNormalDialog(Context context, String title, String message, String positive,
                                        String negative, DialogInterface.OnClickListener listener) {
        showNormalDialog(context, title, message, positive, negative, listener, null);
    }

    /**
     * As above, with dismissListener told whenever the dialog closes.
     */
    public static void showNormalDialog(Context context, String title, String message, String positive,
                                        String negative, DialogInterface.OnClickListener listener,
                                        DialogInterface.OnDismissListener dismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positive, listener);
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows a group notice: title, content and a button that closes it.
     */
    public static void showGroupsNote(Context context, String title, String content) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Asks whether to send the shared item to the group groupName: the message names the group
     * and, when the item has one, its title. listener runs on "发送".
     */
    public static void showImShareDialog(Context context, String groupName, ImShareGlobalEntity entity,
                                         DialogInterface.OnClickListener listener) {
        String message = groupName;
        if (entity != null && entity.getEntity() != null && !TextUtils.isEmpty(entity.getEntity().getTitle())) {
            message = groupName + "\n[分享]" + entity.getEntity().getTitle();
        }
        showNormalDialog(context, "发送给", message, "发送", "取消", listener);
    }

    /**
     * Share dialog with message: "复制" (shareText) always, "QQ" and "微信" only when the app is
     * installed. Each choice closes the dialog first.
     */
    public static void showShareDialog(Activity activity, String title, SpannableHelper message,
                                       boolean qqInstalled, boolean weixinInstalled,
                                       final ShareListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton("复制", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.shareText();
                    }
                });
        addShareButtons(builder, qqInstalled, weixinInstalled, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /** "QQ" and "微信" for the apps installed; each choice closes the dialog first. */
    private static void addShareButtons(AlertDialog.Builder builder, boolean qqInstalled, boolean weixinInstalled,
                                        final ShareLiveListener listener) {
        if (qqInstalled) {
            builder.setNegativeButton("QQ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.shareQQ();
                }
            });
        }
        if (weixinInstalled) {
            builder.setPositiveButton("微信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.shareWeiXin();
                }
            });
        }
    }

    /**
     * Share dialog for a live broadcast: "QQ" and "微信" for the installed apps, or a note when
     * neither is installed.
     */
    public static void showLiveShareDialog(Activity activity, boolean qqInstalled, boolean weixinInstalled,
                                           final ShareLiveListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("分享直播");
        if (!qqInstalled && !weixinInstalled) {
            builder.setMessage("未安装QQ或微信");
        }
        addShareButtons(builder, qqInstalled, weixinInstalled, listener);
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
