package com.open.face2facestudent.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.DialogManager;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Stand-in for the QR scan screen, whose camera cannot be had here: scan screen for sign-in and
 * PC login codes. The camera is not used: the code's text comes from
 * the intent extra SCAN_RESULT, or is typed into the text box and confirmed, and is then handled
 * as a scan result. The text is read as query parameters ("a=1&b=2", alone or after "?" in an
 * address): "clientId" (with "location") asks for a PC login, "signId" (with "timestamp") signs in.
 */
@RequiresPresenter(CapturePresenter.class)
public class CaptureActivity extends BaseActivity<CapturePresenter> {
    /** Extra naming where the scan was started from: "index" (home) or "homework" (attachments). */
    public static final String CAP_TYPE = "capType";
    /** Extra carrying the scanned text. */
    public static final String SCAN_RESULT = "scanResult";

    private EditText mScanEt;
    private String capType;
    private String activityId;
    /** True while the last code handed over was a PC login code rather than a sign-in code. */
    private boolean isPcLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initTitle("扫一扫");
        capType = getIntent().getStringExtra(CAP_TYPE);
        activityId = getIntent().getStringExtra("activityId");
        mScanEt = (EditText) findViewById(R.id.capture_text_et);
        Button confirmBtn = (Button) findViewById(R.id.capture_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDecode(mScanEt.getText().toString().trim());
            }
        });
        String scanned = getIntent().getStringExtra(SCAN_RESULT);
        if (savedInstanceState == null && !TextUtils.isEmpty(scanned)) {
            handleDecode(scanned);
        }
    }

    /**
     * Takes one scanned code and hands it to the presenter; a code of neither kind opens the
     * failure screen.
     */
    private void handleDecode(String result) {
        HashMap<String, String> params = parseParams(result);
        String clientId = params.get("clientId");
        String signId = params.get("signId");
        if (!TextUtils.isEmpty(clientId)) {
            isPcLogin = true;
            // The presenter dismisses this loading view when the login answers.
            DialogManager.getInstance().showNetLoadingView(this);
            getPresenter().signPcLogin(params.get("location"), clientId, activityId);
        } else if (!TextUtils.isEmpty(signId)) {
            isPcLogin = false;
            getPresenter().sign(signId, params.get("timestamp"));
        } else {
            showResult(1, "无法识别的二维码", "请扫描签到或登录二维码");
        }
    }

    private HashMap<String, String> parseParams(String text) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(text)) {
            return params;
        }
        int start = text.indexOf('?');
        String query = start >= 0 ? text.substring(start + 1) : text;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /** Opens SignResultActivity with its layout flag, headline and tip, and closes the scanner. */
    private void showResult(int flag, String result, String tip) {
        Intent intent = new Intent(this, SignResultActivity.class);
        intent.putExtra(Config.INTENT_PARAMS2, flag);
        intent.putExtra(Config.INTENT_String, result);
        intent.putExtra(Config.INTENT_PARAMS1, tip);
        startActivity(intent);
        finish();
    }

    public void onSignSuccess(String message) {
        showResult(0, message, null);
    }

    /** The server refused the sign-in (flag 3, "签到失败") or the PC login (flag 4, "扫码失败"). */
    public void onSignError(String message) {
        showResult(isPcLogin ? 4 : 3, message, "请确认二维码是否有效后重新扫码");
    }

    public void onNetError() {
        showResult(2, "网络连接失败", "请检查网络后重新扫码");
    }

    public void pcLoginSuccess(String message) {
        Intent intent = new Intent(this, SignSuccessActivity.class);
        intent.putExtra(CAP_TYPE, capType);
        startActivity(intent);
        finish();
    }
}
