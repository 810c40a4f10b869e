/*
 * Shows the privacy agreement as a dialog-style activity. It reads the URL and both button
 * listeners from the shared PrivacyManager instance, loads the URL in a WebView, and finishes
 * after either button runs its listener. PrivacyManager must therefore be built before this
 * activity starts, and this activity clears that state when it finishes for good. Back presses are
 * ignored, so the dialog closes only through one of the two buttons.
 */
package com.open.face2facecommon.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;

public class PrivacyActivityDialog extends Activity {


    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_layout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.webContentLayout);
        // The web area is fixed at half the screen height, so a 1920-pixel-tall screen gives a
        // 960-pixel area.
        frameLayout.getLayoutParams().height = ScreenUtils.getScreenHeight(this) / 2;

        String url = PrivacyManager.get().getPrivacyUrl();
        WebView webView = (WebView) findViewById(R.id.webView);
        initWebviewSetting(webView);
        initWebViewListener(webView);
        webView.loadUrl(url);
        TextView refuseBtn = (TextView) findViewById(R.id.btn_dialog_no);
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before finish(), so it acts while this activity is still
                // alive. If no listener is set, the button only closes the dialog.
                if (PrivacyManager.get() != null && PrivacyManager.get().getRefuseListener() != null) {
                    PrivacyManager.get().getRefuseListener().onClick(v);
                }

                PrivacyActivityDialog.this.finish();

            }
        });


        TextView agreeBtn = (TextView) findViewById(R.id.btn_dialog_submit);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivacyManager.get() != null && PrivacyManager.get().getAgreeListener() != null) {
                    PrivacyManager.get().getAgreeListener().onClick(v);
                }

                PrivacyActivityDialog.this.finish();
            }
        });


    }


    private void initWebviewSetting(WebView webView) {
        WebSettings webSetting = webView.getSettings();
        //设置是否允许访问文件数据
        webSetting.setAllowFileAccess(false);
        //不显示缩放按钮
        webSetting.setDisplayZoomControls(false);
    }

    private void initWebViewListener(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            // The bar stays visible for every progress value below 100 and is hidden only when
            // loading completes.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //监听页面加载进度，自定义progressBar
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            // Returning false lets the WebView load the link itself. Any URL that does not start
            // with http, such as a mailto: or custom-scheme link, returns true and is not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    return true;
                }
            }

        });
    }

    /**
     * Left empty so the back key cannot close the dialog before the user makes a choice.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the dialog closes for good, clears URL, listeners and activity. Any later show()
        // needs a fresh build(). A dialog recreated while open keeps them.
        if (isFinishing()) {
            PrivacyManager.get().recycle();
        }
    }
}
