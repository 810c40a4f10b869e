/*
 * Shows an introduction page for a project, an organization, a class or a live guide, chosen by
 * the "params3" intent extra, with a header icon, a title and a WebView. onCreate binds the views,
 * shows a loading dialog and asks the presenter to fetch data by the "params2" id. Each presenter
 * callback calls loadSucess, which configures the WebView and loads the template page with a
 * content id and the mode as type. In "livingGuide" mode the header is hidden and the page uses
 * the application's clazzId instead of the returned bean's id. The lifecycle overrides forward
 * resume and pause to the WebView and tear it down on destroy.
 */
package com.open.face2facestudent.business.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.MyWebViewClient;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.factory.bean.OrgnizationBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 班级详情
 */
@RequiresPresenter(ClassIntroducePresenter.class)
public class ClassIntroduceActivity extends BaseActivity<ClassIntroducePresenter> {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.class_icon)
    SimpleDraweeView classIcon;
    @BindView(R.id.class_title)
    TextView classTitle;

    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.view_blank)
    View viewBlank;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    @BindView(R.id.ll_webview)
    LinearLayout ll_webview;
    String entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_introduce);
        ButterKnife.bind(this);
        // "params1" is read as text and used only as the screen title in livingGuide mode.
        entity = getIntent().getStringExtra("params1");
        DialogManager.getInstance().showNetLoadingView(this);
        param = getIntent().getStringExtra("params3");
        // Falls back to 0 when the extra is absent.
        long identifition = getIntent().getLongExtra("params2", 0);
        // Each branch starts one presenter request, and the same mode string later becomes the
        // type query parameter in loadSucess.
        switch (param) {
            case "project":
                getPresenter().getProject(identifition);
                break;
            case "organization":
                getPresenter().getList(identifition);
                break;
            case "clazz":
                getPresenter().getClazz(identifition);
                break;
            case "livingGuide":
                ll_top.setVisibility(View.GONE);
                viewBlank.setVisibility(View.GONE);
                ll_webview.setVisibility(View.VISIBLE);
                // -1 is MATCH_PARENT for both width and height, and the top margin shifts the
                // WebView down by 44dp converted to pixels for this screen's density.
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(-1,-1);
                layoutParams.setMargins(0, ScreenUtils.dip2px(this,44),0,0);
                mWebView.setLayoutParams(layoutParams);
                initTitle(entity);
                // Set before the request starts so that loadSucess takes the live branch when the
                // result arrives.
                isLive = true;
                getPresenter().getLive(identifition);
                break;

        }
    }

    /**
     * Every presenter callback ends here. initWebView runs first in both cases. A null bean only
     * reveals the no-data view and leaves the page unloaded. For example, mode "clazz" with
     * identification 12 loads contentId=12&type=clazz.
     */
    public void loadSucess(OrgnizationBean bean) {
        initWebView();
        if (bean == null) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
            // In live mode the header is already hidden, so the method returns without filling the
            // icon and the title.
            if (isLive){
                mWebView.loadUrl("http://web.training.example/template.html?contentId=" + TApplication.getInstance().clazzId + "&type=" + param);
                return;
            }
            classIcon.setImageURI(bean.getLogo());
            classTitle.setText(bean.getName());
            mWebView.loadUrl("http://web.training.example/template.html?contentId=" + bean.getIdentification() + "&type=" + param);
        }
    }

    /**
     * Fills the header from a ClassEntity and loads the same template page, always with type clazz
     * whatever param holds.
     */
    public void loadEntity(ClassEntity classInfo) {
        classIcon.setImageURI(classInfo.logo);
        classTitle.setText(classInfo.name);
        initWebView();
        mWebView.loadUrl("http://web.training.example/template.html?contentId=" + classInfo.identification + "&type=clazz");
    }

    /**
     * Assigned in onCreate and again in the two status-bar overrides, which read the intent extra
     * themselves instead of relying on this field.
     */
    String param;
    private boolean isLive;
    private void initWebView() {
        // Turns the cache off, enables plugins and JavaScript, turns DOM storage off and installs
        // MyWebViewClient; the loaders call this before every loadUrl.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(false);
        mWebView.setWebViewClient(new MyWebViewClient(this));
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // The back key first steps back through the WebView's history, and the activity handles it
        // only when there is no page to return to.
        if ((keycode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keycode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blanks the content, detaches the WebView from its parent and only then destroys it, so a
        // view still attached to the tree is never destroyed.
        mWebView.loadData("", "text/html; charset=UTF-8", null);
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.destroy();
    }

    @OnClick({R.id.btn_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean isFitSystemEnabled() {
        param = getIntent().getStringExtra("params3");
        if ("livingGuide".equals(param)){
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Uses the same rule as isFitSystemEnabled: the livingGuide mode alone gets dark
        // status-bar icons.
        param = getIntent().getStringExtra("params3");
        if ("livingGuide".equals(param)){
            return true;
        }
        return false;
    }
}
