/*
 * Builds a dialog from the progress layout in the shared dialog style; touches outside it don't
 * close it, and setMessage replaces the text of its message view.
 */
package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Small floating dialog with a spinner and a message.
 */
public class IProgressDialog extends Dialog {

    private final TextView messageView;

    public IProgressDialog(Context context) {
        super(context, R.style.views1_CustomDialog);
        setContentView(R.layout.views1_progress_dialog);
        setCanceledOnTouchOutside(false);
        messageView = (TextView) findViewById(R.id.views1_progress_message);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
