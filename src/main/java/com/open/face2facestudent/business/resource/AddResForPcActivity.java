/*
 * Shows a screen with a URL taken from string resources for uploading from a PC, and offers to
 * copy that URL to the clipboard. onCreate inflates the layout, binds the views, then calls
 * initView. initView fills the title and URL and builds the popup whose listener handles copy and
 * cancel. Tapping the URL row opens the popup at the bottom of the window; the back icon closes
 * the screen.
 */
package com.open.face2facestudent.business.resource;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.common.view.MyPopWindow;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;

@RequiresPresenter(AddResForPcPresenter.class)
public class AddResForPcActivity extends BaseActivity<AddResForPcPresenter> {
    @BindView(R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.res_pc_url)
    TextView mUrl;
    @BindView(R.id.res_pc_layout)
    LinearLayout mLayout;
    MyPopWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_res_for_pc);
        // Must follow setContentView, because binding looks up views in the inflated layout, and
        // initView then relies on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("从pc端上传");
        mUrl.setText(getResources().getString(R.string.pc_update_url));
        // pop is assigned before any click can arrive, so the listener can use pop to dismiss it.
        pop = new MyPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pop_no:
                        pop.dismiss();
                        break;
                    case R.id.pop_xi:
                        // The text is trimmed before copying, so leading or trailing whitespace in
                        // the resource string is not pasted.
                        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clip.setText(mUrl.getText().toString().trim());// 复制
                        showToast("已经复制");
                        pop.dismiss();
                        break;
                }

            }
        });
        pop.setMessage("复制", null, "取消");
        //软键盘隐藏
        ScreenUtils.closeKeybord(this);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Anchored to the decor view, so the popup sits at the bottom centre of the whole window with
     * zero offset.
     */
    private void showPop() {
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Both ids are wired by the binder; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.toggle_iv,R.id.res_pc_layout})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.toggle_iv:
                finish();
                break;
            case R.id.res_pc_layout:
                showPop();
                break;
        }
    }
}
