package com.renlarel.base;

import android.os.Bundle;
import android.widget.ImageView;

import com.renlarel.R;
import com.renlarel.presenter.Presenter;

/**
 * Opens the address in the intent's "params1" under the title in "params2". A resource page also
 * carries its type ("params4") and id ("params5", 0 when none). title_rigth_iv is the toolbar's
 * right icon, hidden until a subclass shows it.
 */
public class BrowserActivity<P extends Presenter> extends OpenWebActivity<P> {

    protected String mIntentUrl;
    protected String mTitle;
    protected String mResType;
    protected long mResId;
    protected ImageView title_rigth_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntentUrl = getIntent().getStringExtra("params1");
        mTitle = getIntent().getStringExtra("params2");
        mResType = getIntent().getStringExtra("params4");
        mResId = getIntent().getLongExtra("params5", 0);
        title_rigth_iv = (ImageView) findViewById(R.id.title_rigth_iv);
        initTitle(mTitle);
        mWebView.loadUrl(mIntentUrl);
    }
}
