/*
 * Shows one text resource passed in the intent. onCreate reads a ResourceBean from the params1
 * extra and binds the views. initView then shows the name as the title and the content rendered
 * from HTML, or shows a toast and finishes when no bean was passed. The back icon finishes the
 * activity.
 */
package com.open.face2facestudent.business.resource;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(TxResPresenter.class)
public class TxResActivity extends BaseActivity<TxResPresenter> {

    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.tx_res)
    TextView mContent;

    private ResourceBean mResBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mResBean = (ResourceBean) getIntent().getSerializableExtra("params1");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_res);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {
        // A missing or non-ResourceBean extra leaves mResBean null. The early return keeps the
        // bean from being used after finish.
        if (mResBean == null) {
            showToast("加载资源失败");
            finish();
            return;
        }
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(mResBean.getName());
        // Html.fromHtml turns the HTML in the content into styled text.
        mContent.setText(Html.fromHtml(mResBean.getContent()));
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }
}
