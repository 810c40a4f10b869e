/*
 * Opens a web page for an introspection or evaluation activity in the inherited WebView. onCreate
 * reads the ActivityBean from "params1" and an optional user id from "params2", and sets the title
 * from the bean's type. It then builds the page URL from the activity id, the logged-in user id
 * and the target user id.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;

import com.renlarel.base.OpenWebActivity;
import com.renlarel.factory.bean.ActivityBean;
import com.open.face2facestudent.business.baseandcommon.TApplication;

public class EVAActivity extends OpenWebActivity {

    String url = "http://web.training.example/feedback/view.xhtml";
    ActivityBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (ActivityBean) getIntent().getSerializableExtra("params1");
        // Defaults to the logged-in user's id, so uid and userId are equal when no other user is
        // passed.
        long userId = getIntent().getLongExtra("params2",
                TApplication.getInstance().userId);
        String title = "";
        // Types other than INTROSPECTION and EVALUATION keep the empty title.
        switch (bean.getType()) {
            case "INTROSPECTION":
                title = "反思";
                break;
            case "EVALUATION":
                title = "评价";
                break;
        }
        initTitle(title);
        StringBuilder urlBuilder = new StringBuilder(url);
        urlBuilder.append("?");
        long activityId = bean.getIdentification();
        // For example, activity 5, logged-in user 9 and no "params2" extra give the query
        // ?activityId=5&uid=9&userId=9.
        urlBuilder.append("activityId=").append(activityId).append("&");
        urlBuilder.append("uid=").append(TApplication.getInstance().userId).append("&");
        urlBuilder.append("userId=").append(userId);
        mWebView.loadUrl(urlBuilder.toString());
    }
}
