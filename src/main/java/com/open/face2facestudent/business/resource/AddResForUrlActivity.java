/*
 * Lets the user enter a title and a web link and submit them as a resource. Tapping submit checks
 * the inputs in order, shows a loading view and hands the values to the presenter. On success the
 * presenter calls uploadSucess, which hides the loading view, sets a result for the caller and
 * closes the screen.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.StrUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.bean.UrlResourceEntity;

@RequiresPresenter(AddResForUrlPresenter.class)
public class AddResForUrlActivity extends BaseActivity<AddResForUrlPresenter> {
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mRight;
    @BindView(R.id.res_url_title_tv)
    EditText mTitleEdt;
    @BindView(R.id.res_url_tv)
    EditText mUrlEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res_url);
        // Binding must follow setContentView so the ids can be found; initView then uses the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The submit text is made visible here so it can be tapped.
     */
    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("添加网页链接");
        mRight.setText("提交");
        mRight.setVisibility(View.VISIBLE);
    }

    /**
     * Called from the presenter's success callback. It dismisses the loading view shown in
     * onClickView and passes result code 100 back to the caller before finishing.
     */
    public void uploadSucess(UrlResourceEntity urlResourceEntity) {
        showToast("提交成功");
        DialogManager.getInstance().dismissNetLoadingView();
        setResult(100);
        finish();
    }

    @OnClick({R.id.toggle_iv, R.id.right_tv})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.right_tv:
                // Both inputs are trimmed first, so blank input counts as empty. For example,
                // title "Docs" with a blank link fails the second check, shows its toast and sends
                // no request.
                String title = mTitleEdt.getText().toString().trim();
                String urlStr = mUrlEdt.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    showToast("请输入标题");
                    return;
                }
                if (TextUtils.isEmpty(urlStr)) {
                    showToast("请输入链接地址");
                    return;
                }
                if (!StrUtils.isTopURL(urlStr)) {
                    showToast("请输入正确的链接地址");
                    return;
                }
                // The loading view stays up until uploadSucess dismisses it.
                DialogManager.getInstance().showNetLoadingView(mContext);//显示
                getPresenter().uploadRes(urlStr, "URL", title);
                break;
            case R.id.toggle_iv:
                finish();
                break;
        }
    }
}
