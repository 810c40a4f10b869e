/*
 * Process-wide singleton that shows the app update dialog, shows download progress in it and
 * launches the APK installer. It keeps references to the progress view, progress bar, hint text
 * and OK button of the last dialog shown. DownloadApkService updates them through
 * upDateAPKProgressBar and updateApkHint, and they are set to null when that dialog's update
 * layout detaches from its window. The OK button first runs the caller's listener; after
 * updateApkHint relabels it, a press installs the file stored in filePath instead.
 */
package com.open.face2facecommon.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.open.face2facecommon.R;

public class UpdateApkManager {
    private static volatile UpdateApkManager instance = null;
    private String filePath;
    private View view;
    private ProgressBar progressBar;
    private TextView tv_progressHint;
    private TextView btn_ok;

    private UpdateApkManager() {

    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static UpdateApkManager getInstance() {
        if (instance == null) {
            synchronized (UpdateApkManager.class) {
                if (instance == null) {
                    instance = new UpdateApkManager();
                }
            }
        }
        return instance;
    }

    /**
     * With canmissStr true the dialog shows a cancel button and can be dismissed. With false,
     * cancel is hidden, back-press cancelling is blocked and the text gets a warning prefix.
     * Appending "" makes a null title, label or text show as the word null.
     */
    public void showUpdateDialog(Context context, String msViewTitle, String msViewContent, String btnOkStr, boolean canmissStr, final DialogInterface.OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog2);
        dialog.setContentView(R.layout.dialog_update_layout_app);
        view = dialog.findViewById(R.id.include_update_layout_app);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_update_apk);
        tv_progressHint = (TextView) view.findViewById(R.id.tv_progress_hint);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_text = (TextView) dialog.findViewById(R.id.tv_dialog_text);
        btn_ok = (TextView) dialog.findViewById(R.id.btn_dialog_submit);
        final View btn_dismiss = dialog.findViewById(R.id.btn_dialog_cancle);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Fields are cleared only when the detached view is the one still held, so an
                // older dialog closing cannot wipe the fields of a newer one.
                if (view == v) {
                    view = null;
                    progressBar = null;
                    tv_progressHint = null;
                    btn_ok = null;
                }
            }
        });

        tv_dialog_title.setText(msViewTitle + "");
        btn_ok.setText(btnOkStr + "");
        if (canmissStr) {
            btn_dismiss.setVisibility(View.VISIBLE);
            btn_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_dialog_text.setText(msViewContent + "");
        } else {
            btn_dismiss.setVisibility(View.GONE);
            dialog.setCancelable(false);
            tv_dialog_text.setText("不更新，将无法再次使用哦\n" + msViewContent);
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action. While it still reads btnOkStr, the caller's
                // listener runs; once updateApkHint has changed it to the start-install text, a
                // press installs filePath.
                if (btnOkStr.equals(UpdateApkManager.this.btn_ok.getText().toString())) {
                    onClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    // In the non-dismissable mode the button gives way to the progress view until
                    // the download finishes.
                    if (!canmissStr) {
                        UpdateApkManager.this.btn_ok.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    //安装应用
                    installApk(context, filePath);
                }
            }
        });
        dialog.show();
    }

    public void upDateAPKProgressBar(int progressBarNumber) {
        // Does nothing when no dialog has been shown or its views were cleared on detach.
        if (progressBar == null || tv_progressHint == null) return;
        progressBar.setProgress(progressBarNumber);
        tv_progressHint.setText(progressBarNumber + "%");
    }

    /**
     * Stores the path for later button presses, swaps the progress view back to the OK button, and
     * launches the installer at once.
     */
    public void updateApkHint(Context context, String filePath) {
        this.filePath = filePath;
        if (view != null) {
            view.setVisibility(View.GONE);
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setText(R.string.start_install);
        }
        installApk(context, this.filePath);
    }

    /**
     * filePath must be a Uri string. The read-grant flag lets the installer open a content Uri.
     */
    public void installApk(Context context, String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // filePath is the Uri that SdkCompat.getUriForFile chose for this Android version.
        intent.setDataAndType(Uri.parse(filePath), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
