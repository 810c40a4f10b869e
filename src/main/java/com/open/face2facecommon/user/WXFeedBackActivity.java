/*
 * Shows a feedback screen titled by the int extra "params1": 1 titles it as WeChat customer
 * service, and any other value or a missing extra titles it as problem feedback.
 */
package com.open.face2facecommon.user;

import android.os.Bundle;

import com.renlarel.base.BaseActivity;
import com.open.face2facecommon.R;

public class WXFeedBackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxfeedback);
        int type = getIntent().getIntExtra("params1", 0);
        String title = "问题反馈";
        if (type == 1) {
            title = "微信客服";
        }
        initTitle(title);
    }


}
