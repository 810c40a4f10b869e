/*
 * Runs one edit screen for a single profile field: subject, phone number or work unit, chosen by
 * the Serializable "type" extra, with an optional "value" extra as initial text. onCreate binds
 * the header views, reads the extras, then builds the form from the chosen type. Tapping save
 * checks the input for that type, shows a loading dialog and calls the presenter. The presenter is
 * expected to answer through one of the success callbacks, which return the entered value as
 * "requestData" under the enum's result code and close the screen. The back icon finishes without
 * setting a result.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.InputNullException;
import com.renlarel.utils.StrUtils;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.ModifyUserInfoPresenter;

@RequiresPresenter(ModifyUserInfoPresenter.class)
public class ModifyUserInfoActivity extends BaseActivity<ModifyUserInfoPresenter> {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    /**
     * These two views are not annotated, so they stay null until initView looks them up by hand.
     */
    EditText et_modfiy_info;
    ImageView img_clean_name;
    /**
     * Only one of these holds a value, set on a successful save, so the matching success callback
     * can return it.
     */
    String xueke, phone, unit;
    ModifyUserInfoEnum type;
    String vlaue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_info);
        ButterKnife.bind(this);
        ivToggle.setImageResource(R.mipmap.icon_back_allclass);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");
        // initData must run before initView, which switches on type; a missing "type" extra leaves
        // it null and that switch throws NullPointerException.
        initData();
        initView();
    }

    private void initView() {
        et_modfiy_info = (EditText) findViewById(R.id.et_modfiy_info);
        img_clean_name = (ImageView) findViewById(R.id.img_clean_name);
        // Only these three enum constants are handled; any other value leaves the layout's default
        // title and hint.
        switch (type) {
            case MODIFY_XUEKE:
                tvTitle.setText("修改学科");
                et_modfiy_info.setHint("请输入学科");
                et_modfiy_info.setMaxLines(1);
                break;
            case MODIFY_PHONE:
                tvTitle.setText("修改电话");
                et_modfiy_info.setHint("请输入电话号码");

                break;
            case MODIFY_UNIT:
                tvTitle.setText("修改单位");
                et_modfiy_info.setHint("请输入单位");
                break;
        }
        // Clearing the text also fires the watcher below, which then hides this button again.
        img_clean_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_modfiy_info.getText().clear();
            }
        });

        et_modfiy_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field has text, e.g. typing one
                // character shows it and deleting it hides it.
                if (et_modfiy_info.getText().length() > 0) {
                    img_clean_name.setVisibility(View.VISIBLE);
                } else {
                    img_clean_name.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is already attached, so prefilling a non-empty value also makes the clear
        // button visible.
        if (!TextUtils.isEmpty(vlaue)) {
            et_modfiy_info.setText(vlaue);
        }
    }

    private void initData() {
        type = (ModifyUserInfoEnum) getIntent().getSerializableExtra("type");
        vlaue = getIntent().getStringExtra("value");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.modify_user_info_menu_layout, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @OnClick({R.id.toggle_iv, R.id.right_tv})
    public void onClick(View view) {
        // Both the back icon and the save text reach this method through the generated binder's
        // listeners.
        switch (view.getId()) {
            case R.id.toggle_iv:
                finish();
                break;
            case R.id.right_tv:
                switch (type) {
                    case MODIFY_XUEKE:
                        try {
                            // If the check throws InputNullException, the loading dialog and the
                            // presenter call are skipped and only the exception's message is
                            // toasted.
                            xueke = StrUtils.checkEditString(et_modfiy_info, "请输入学科");
                            DialogManager.getInstance().showNetLoadingView(mContext);
                            getPresenter().modifyXueKe(xueke);
                        } catch (InputNullException e) {
                            showToast(e.getMessage());
                        }

                        break;
                    case MODIFY_PHONE:
                        try {
                            phone = StrUtils.checkEditString(et_modfiy_info, "请填写手机号");
                            // The phone number must first be non-empty and then pass the
                            // mobile-number test, each check carrying its own toast message.
                            StrUtils.checkString(StrUtils.isMobileNum(phone), "请输入正确的手机号");
                            DialogManager.getInstance().showNetLoadingView(mContext);
                            // For the phone case the presenter is called with getList, and success
                            // comes back through loadSucess.
                            getPresenter().getList(phone);
                        } catch (InputNullException e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }
                        break;
                    case MODIFY_UNIT:
                        try {
                            unit = StrUtils.checkEditString(et_modfiy_info, "请填写单位");
                            // The unit may be at most 50 characters: 50 passes, while 51 is
                            // reported with this message.
                            StrUtils.checkString(unit.length() <= 50, "标题不能超过50字");

                            DialogManager.getInstance().showNetLoadingView(mContext);
                            getPresenter().modifyUnit(unit);
                        } catch (InputNullException e) {
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }

                        break;
                }
                break;
        }
    }

    /**
     * 加载成功
     */
    public void loadSucess() {
        // Records a statistics event before the phone result is returned.
        TongjiUtil.tongJiOnEvent(this, "id_userinfo_self");

        Intent intent = new Intent(mContext, MyPersonalPageActivity.class);
        intent.putExtra("requestData", phone);
        // The caller tells which field changed by the result code, here the phone constant's
        // value, and reads the new text from "requestData".
        setResult(ModifyUserInfoEnum.MODIFY_PHONE.getValue(), intent);
        finish();
    }

    /**
     * 修改学科成功
     */
    public void modifyXueKeSucess() {
        // Returns the saved subject under the subject result code, then closes.
        Intent intent = new Intent(mContext, MyPersonalPageActivity.class);
        intent.putExtra("requestData", xueke);
        setResult(ModifyUserInfoEnum.MODIFY_XUEKE.getValue(), intent);
        finish();
    }

    /**
     * 修改单位成功
     */
    public void modifyUnitSucess() {
        // Returns the saved unit under the unit result code, then closes.
        Intent intent = new Intent(mContext, MyPersonalPageActivity.class);
        intent.putExtra("requestData", unit);
        setResult(ModifyUserInfoEnum.MODIFY_UNIT.getValue(), intent);
        finish();
    }
}
