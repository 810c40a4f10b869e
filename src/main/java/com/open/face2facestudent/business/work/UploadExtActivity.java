/*
 * Screen for adding a homework attachment by scanning. It reads activityId from the launching
 * intent. When the scan button is tapped, it opens CaptureActivity with the homework capture type
 * and that id, then records a statistics event.
 */
package com.open.face2facestudent.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.base.BaseActivity;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.sign.CaptureActivity;

public class UploadExtActivity extends BaseActivity {

    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_ext);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("上传附件");
        // activityId stays null if the caller sent none, and it is forwarded to the scanner as it
        // is.
        activityId = getIntent().getStringExtra("activityId");
    }

    @OnClick({R.id.forward_scanf})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.forward_scanf://扫描
                Intent i = new Intent(UploadExtActivity.this, CaptureActivity.class);
                i.putExtra(CaptureActivity.CAP_TYPE, "homework");
                i.putExtra("activityId",activityId);
                startActivity(i);
                TongjiUtil.tongJiOnEvent(this, "id_document_scan");
                break;
        }
    }
}
