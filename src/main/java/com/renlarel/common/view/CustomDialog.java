package com.renlarel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlarel.R;

/**
 * Alert with an optional title, a message and up to two buttons (left and right). A button shows
 * once its text and listener are set; model 1 keeps only the right button. A click runs the
 * button's listener (if any) and then closes the dialog.
 */
public class CustomDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;
    private final View buttonDivider;
    private int model = 0;
    private boolean leftSet;
    private boolean rightSet;

    public interface DialogListener {
        void doClickButton(Button button, CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        this(context, 0);
    }

    /**
     * theme 0 takes the plain floating look of this dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme == 0 ? R.style.views1_CustomDialog : theme);
        setContentView(R.layout.views1_custom_dialog);
        titleView = (TextView) findViewById(R.id.views1_dialog_title);
        messageView = (TextView) findViewById(R.id.views1_dialog_message);
        leftButton = (Button) findViewById(R.id.views1_dialog_left);
        rightButton = (Button) findViewById(R.id.views1_dialog_right);
        buttonDivider = findViewById(R.id.views1_dialog_button_divider);
        updateButtons();
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * The message with lineSpacingExtra pixels added between its lines.
     */
    public void setMessage(CharSequence message, int lineSpacingExtra) {
        messageView.setText(message);
        messageView.setLineSpacing(lineSpacingExtra, 1f);
    }

    /**
     * 1: only the right button; other values show every button that was set.
     */
    public void setModel(int model) {
        this.model = model;
        updateButtons();
    }

    public void setLeftBtnColor(int color) {
        leftButton.setTextColor(color);
    }

    public void setRightBtnColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setLeftBtnListener(String text, DialogListener listener) {
        leftSet = true;
        bindButton(leftButton, text, listener);
        updateButtons();
    }

    public void setRightBtnListener(String text, DialogListener listener) {
        rightSet = true;
        bindButton(rightButton, text, listener);
        updateButtons();
    }

    private void bindButton(final Button button, String text, final DialogListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.doClickButton(button, CustomDialog.this);
                }
                dismiss();
            }
        });
    }

    private void updateButtons() {
        boolean showLeft = leftSet && model != 1;
        boolean showRight = rightSet;
        leftButton.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        rightButton.setVisibility(showRight ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(showLeft && showRight ? View.VISIBLE : View.GONE);
    }
}
