// Stand-in for the Umeng share SDK's WeChat callback screen (com.umeng.weixin.callback), which no
// registry serves: no WeChat share is ever sent, so there is no reply to handle and it just closes.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
