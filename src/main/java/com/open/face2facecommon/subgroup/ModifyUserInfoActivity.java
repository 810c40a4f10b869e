/*
 * An Android screen for editing one text value, either a group's name or slogan or a member field,
 * chosen by intent extras. getIntentData must run before initView, because initView switches on
 * mType and mEditMemberInfo and reads mGroupItem to set the title, hint, prefilled text and length
 * limit. The "完成" button goes through onClick to handOutEvent, which asks the presenter to save
 * group fields. loadSucess hands the returned ModifyGroupMsg back to the caller and closes the
 * screen.
 */
package com.open.face2facecommon.subgroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.base.BaseActivity;
import com.renlarel.base.BaseMethodImp;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.EmptyUtil;
import com.renlarel.utils.ToastUtils;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.factory.subgroup.ModifyGroupMsg;

/**
 * Names ModifyUserInfoPresenter as the presenter type; handOutEvent reaches that instance through
 * getPresenter().
 */
@RequiresPresenter(ModifyUserInfoPresenter.class)
public class ModifyUserInfoActivity extends BaseActivity<ModifyUserInfoPresenter> implements BaseMethodImp ,View.OnClickListener{


    private EditText mEtModfiyInfo;
    private ImageView mImgCleanName;
    private TextView mTvRight;
    private TextView mTvTitle;
    /**
     * Selects a group-field mode ("name" or "slogan"); only this mode leads to a save request in
     * handOutEvent.
     */
    String mType;
    String mHint;
    GroupItemBean mGroupItem;
    /**
     * Selects a member-field mode ("name", "workPlace" or "phone"); it changes only the title,
     * hint, prefilled text and length limit.
     */
    String mEditMemberInfo;
    /**
     * Serves both as the editor hint and as the toast shown when "完成" is tapped with empty input.
     */
    String mTips;
    private ImageView mIvToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // addEvent must follow initView because it registers a listener on mTvRight, which
        // initView assigns.
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(R.layout.activity_modify_user_info);
        initView();
        addEvent();
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // The caller passes extras under the keys "params1", "params2" and "params3"; loadSucess
        // reuses "params1" for the result.
        mType = intent.getStringExtra("params1");
        mGroupItem = (GroupItemBean) intent.getSerializableExtra("params2");
        mEditMemberInfo =intent.getStringExtra("params3");
    }

    @Override
    public void initView() {
        mEtModfiyInfo = (EditText) findViewById(R.id.et_modfiy_info);
        mImgCleanName = (ImageView) findViewById(R.id.img_clean_name);
        mTvRight = (TextView) findViewById(R.id.right_tv);
        mTvTitle = (TextView) findViewById(R.id.title_tv);
        mIvToggle = (ImageView) findViewById(R.id.toggle_iv);
        mEtModfiyInfo = (EditText) findViewById(R.id.et_modfiy_info);
        mImgCleanName = (ImageView) findViewById(R.id.img_clean_name);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringHintBulder = new StringBuilder();

            // The two switches are independent, so if both extras are set, both run. For example,
            // mType "name" with mEditMemberInfo "name" gives the title "设置组名编辑姓名", the name
            // prefilled twice, and the second block's tip and filter.
            if (!EmptyUtil.isEmpty(mType)) {
                switch (mType) {
                    case "name":
                        stringBuilder.append("设置组名");
                        mTips = "请设置组名";
                        // mGroupItem is dereferenced whenever a case matches, so a matching mode
                        // with no "params2" extra throws a NullPointerException.
                        mHint = mGroupItem.name;
                        if (!TextUtils.isEmpty(mHint)) {
                            stringHintBulder.append(mHint);
                        }
                        // setFilters replaces any earlier filter array, so the last matching case
                        // decides the maximum length, here 12 characters.
                        mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        break;
                    case "slogan":
                        stringBuilder.append("设置口号");
                        mHint = mGroupItem.slogan;
                        if (!TextUtils.isEmpty(mHint)) {
                            stringHintBulder.append(mHint);
                        }
                        mTips = "请设置小组口号";
                        mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        break;
                }
            }


            // A value that matches no case leaves both builders empty, so the title is blank and
            // the hint is whatever mTips already holds.
            if (!EmptyUtil.isEmpty(mEditMemberInfo)) {
                switch (mEditMemberInfo) {
                    case "name":
                        stringBuilder.append("编辑姓名");
                        mTips = "最多12字";
                        mHint = mGroupItem.name;
                        if (!TextUtils.isEmpty(mHint)) {
                            stringHintBulder.append(mHint);
                        }
                        mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                        break;
                    case "workPlace":
                        stringBuilder.append("编辑单位");
                        mHint = mGroupItem.slogan;
                        if (!TextUtils.isEmpty(mHint)) {
                            stringHintBulder.append(mHint);
                        }
                        mTips = "请输入单位(50字以内)";
                        mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                        break;
                    case "phone":
                        stringBuilder.append("编辑联系电话");
                        mHint = mGroupItem.slogan;
                        if (!TextUtils.isEmpty(mHint)) {
                            stringHintBulder.append(mHint);
                        }
                        mTips = "请设置小组口号";
                        mEtModfiyInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                        break;
                }
            }
        // An empty builder yields an empty title and empty prefilled text rather than null.
        mTvTitle.setText(stringBuilder.toString());
        mEtModfiyInfo.setHint(mTips);
        mEtModfiyInfo.setText(stringHintBulder.toString());
        // Puts the cursor after the prefilled text; for example, a prefilled value of "ABC" gives
        // position 3, and no value gives 0.
        mEtModfiyInfo.setSelection(TextUtils.isEmpty(stringHintBulder) ? 0 : stringHintBulder.length());
        mImgCleanName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which then hides this clear button.
                mEtModfiyInfo.getText().clear();
            }
        });
        // show the clear button only while the input has text
        mEtModfiyInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The watcher is attached after the setText call above, so the clear button's
                // starting visibility comes from the layout, not from this check.
                if (mEtModfiyInfo.getText().length() > 0) {
                    mImgCleanName.setVisibility(View.VISIBLE);
                } else {
                    mImgCleanName.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void setViewData(Object isRefreshHead) {

    }

    @Override
    public void addEvent() {
        // toggle_iv is looked up again here; clicking it ends the screen without setting a result.
        findViewById(R.id.toggle_iv).setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onSucceed(Object object) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflates modify_user_info_menu_layout into the options menu; the return value comes from
        // the superclass.
        menuInflater.inflate(R.menu.modify_user_info_menu_layout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Blank input only shows mTips and returns, so no request is sent. A save, and the loading
     * dialog shown before it, are only requested when mType is set.
     */
    private void handOutEvent(){
        String nickNameValue = mEtModfiyInfo.getText().toString();
        if (EmptyUtil.isEmpty(nickNameValue)){
            ToastUtils.showShort(mTips);
            return;
        }
        if (!EmptyUtil.isEmpty(mType)) {
            DialogManager.getInstance().showNetLoadingView(this);
            // Sends mType as the field key, together with the typed value and the group's id.
            getPresenter().saveGroupDetail(mType,nickNameValue,mGroupItem.groupId);
        }
    }
    /**
     * Returns the saved ModifyGroupMsg under "params1" with result code 100, so the caller must
     * check for 100 rather than RESULT_OK.
     */
    public void loadSucess(ModifyGroupMsg jsonWrapper) {
        Intent intent = new Intent();
        intent.putExtra("params1", jsonWrapper);
        setResult(100, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
            // Clicks on any other view are ignored.
            if (viewId == R.id.toggle_iv) {
                finish();
            } else if (viewId == R.id.right_tv) {
                handOutEvent();
            }
    }
}
