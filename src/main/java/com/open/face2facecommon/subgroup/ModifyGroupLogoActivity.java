/*
 * Shows a group's logo and, when the caller allows it, lets the user pick a new image and upload
 * it. The change button opens the image picker. The picked path goes to the presenter's upload,
 * and on success the new logo is shown and the returned ModifyGroupMsg is kept. Pressing back
 * always returns that message with result code 100, which makes GroupDetailActivity reload the
 * group. onCreate runs initView before getIntentData, because getIntentData writes into the views,
 * and both run before addEvent.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseApplication;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.presenter.RequiresPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

import java.util.ArrayList;

@RequiresPresenter(ModifyGroupLogoPresenter.class)
public class ModifyGroupLogoActivity extends BaseActivity<ModifyGroupLogoPresenter> {
    private TextView mTvTitle;
    private TextView mTvRight;
    SimpleDraweeView mLogoIamge;
    GroupItemBean mGroupItem;

    private ModifyGroupMsg modifyGroupMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_group_logo_activity2);
        initView();
        getIntentData();
        addEvent();
    }

    private void addEvent() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application-wide picker is configured through changePickerModeAndClear
                // before the grid opens.
                BaseApplication.getInstance().changePickerModeAndClear(false, 1);
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Request code 99 is the one onActivityResult checks for.
                startActivityForResult(intent, 99);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // GroupDetailActivity sets this to true for non-students and for the group leader. When it
        // is false, the change button is hidden.
        Boolean isLeader = intent.getBooleanExtra("params1", false);
        mGroupItem = (GroupItemBean) intent.getSerializableExtra("params2");
        mTvRight.setVisibility(isLeader ? View.VISIBLE : View.GONE);
        mLogoIamge.setImageURI(mGroupItem.logo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 is handled, and other codes return silently. Within it, missing
        // data or a different request code shows a toast. When several images come back, only the
        // first is uploaded.
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {
                ArrayList<ImageItem> imagepickerItem = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                getPresenter().upLoadAvatar(imagepickerItem.get(0).path, mGroupItem.groupId);
            } else {
                showToast(R.string.select_pick_none);
            }
        }
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mLogoIamge = (SimpleDraweeView) findViewById(R.id.logo_iamge);
        mTvTitle.setText("小组标志");
        mTvRight.setText("更换");
    }

    /**
     * The presenter calls this on the main thread after a successful upload. The stored message is
     * what onBackPressed returns.
     */
    public void uploadAvatarSucess(ModifyGroupMsg groupMsg) {
        mLogoIamge.setImageURI(Uri.parse(groupMsg.logo));
        modifyGroupMsg = groupMsg;
        showToast("上传成功");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("params1", modifyGroupMsg);
        setResult(100, intent);
        super.onBackPressed();
    }
}
