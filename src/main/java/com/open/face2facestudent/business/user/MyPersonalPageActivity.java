/*
 * Shows the profile of the user whose id TApplication holds, and lets them change phone, gender,
 * avatar, unit, stage and subject. onCreate binds the views, fills the two picker lists, shows a
 * loading view and asks PersonalPagePresenter for the user; loadSucess takes the resulting
 * UserBean, fills the views and dismisses the loading view. Gender and stage use in-page pickers,
 * and the pick is stored in selectSex or selectXueDuan before the presenter call so the matching
 * success method can display it. Phone, unit and subject are edited in screens started for a
 * result, and the avatar chosen in ImageGridActivity is uploaded from onActivityResult. A
 * TrafficBean runs from onCreate to onDestroy and keeps the latest speed text for getInternetStr.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easechat.EaseUserUtils;
import com.renlarel.common.view.imagepicker.bean.ImageItem;
import com.renlarel.common.view.imagepicker.ui.ImageGridActivity;
import com.renlarel.common.view.wheelview.SinglePickerPopWin;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.renlarel.utils.PackageUtils;
import com.renlarel.utils.TongjiUtil;
import com.renlarel.utils.TrafficBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.PersonalPagePresenter;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * getPresenter() is typed as PersonalPagePresenter through BaseActivity's type parameter, and the
 * annotation names the same class.
 */
@RequiresPresenter(PersonalPagePresenter.class)
public class MyPersonalPageActivity extends BaseActivity<PersonalPagePresenter> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.person_phone_layout)
    RelativeLayout personPhoneLayout;
    @BindView(R.id.gender_text)
    TextView genderText;
    @BindView(R.id.person_gender_layout)
    RelativeLayout personGenderLayout;
    @BindView(R.id.person_unit_layout)
    RelativeLayout person_unit_layout;
    @BindView(R.id.unit_text)
    TextView unit_text;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout person_xueduan_layout;
    @BindView(R.id.xueduan_text)
    TextView xueduan_text;
    @BindView(R.id.person_xueke_layout)
    RelativeLayout person_xueke_layout;
    @BindView(R.id.xueke_text)
    TextView xueke_text;

    /**
     * Created and started in onCreate and stopped in onDestroy; its handler is what writes
     * currentDesc.
     */
    TrafficBean trafficBean;
    /**
     * Fixed option lists handed to the pickers; the picked string itself, not its index, goes to
     * the presenter.
     */
    List<String> pickerStageData;
    List<String> xueduanStageData;
    @BindView(R.id.banji_text)
    TextView banjiText;
    @BindView(R.id.banji_time)
    TextView banji_time;
    /**
     * Latest speed text; a message whose obj is 12 turns it into "12kb/s". It stays null until the
     * first message with what == 1 arrives.
     */
    String currentDesc;

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        // Must come after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        xueduanStageData = new ArrayList<>();
        xueduanStageData.add("高中");
        xueduanStageData.add("初中");
        xueduanStageData.add("小学");
        xueduanStageData.add("幼儿园");
        // The loading view stays up until loadSucess dismisses it.
        DialogManager.getInstance().showNetLoadingView(mContext);
        // Appending "" turns userId into the String the presenter call takes.
        getPresenter().getList(TApplication.getInstance().userId + "");

        trafficBean=new TrafficBean(this, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what == 1 carry a speed value; any other message just reaches
                // the default handling.
                if (msg.what == 1) {
                    String netSpeedtempStr = String.valueOf(msg.obj);
                    currentDesc=netSpeedtempStr+"kb/s";
                    LogUtil.e("currentDesc=="+currentDesc);
                }
                super.handleMessage(msg);
            }
        }, PackageUtils.getApplicationUid(getApplication(), PackageUtils.getAppProcessName(mContext)));
        trafficBean.startCalculateNetSpeed();

        EaseUserUtils.clearCache();
    }


    public void loadSucess(UserBean userInfo) {
        // The avatar URI is set only when the bean has one; otherwise the view keeps its current
        // image.
        if(userInfo.getMiniAvatar()!=null) {
            personalIamge.setImageURI(Uri.parse(userInfo.getMiniAvatar() + ""));
        }
        personalName.setText(userInfo.getName());
        phoneText.setText(userInfo.getPhone());
        genderText.setText(userInfo.getSex());
        xueduan_text.setText(userInfo.getLearningStage());
        unit_text.setText(userInfo.getWorkPlace());
        xueke_text.setText(userInfo.getSubject());
        banji_time.setText(userInfo.getCreateDate());

        // The class name comes from the ClassEntity saved in preferences, not from userInfo.
        banjiText.setText(PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
        // Only for status 1 and a role other than "ORGADMIN" is the user written to the local
        // member cache under the current clazzId, and MemberManagementActivity's static refresh
        // flag raised.
        if(userInfo.getStatus()==1&&!userInfo.getRole().equals("ORGADMIN")){
            DBManager.saveClazzMember(userInfo.getName(),userInfo.getMiniAvatar(), TApplication.getInstance().clazzId,
                    userInfo.getRole(),userInfo.getIdentification(),userInfo.getAppStatus(),userInfo.getWorkPlace());
            MemberManagementActivity.refresh =true;
        }
        DialogManager.getInstance().dismissNetLoadingView();
    }

    /**
     * One handler serves all seven clickable ids, and each id has its own case below; ids not
     * listed do nothing.
     */
    @OnClick({R.id.btn_back, R.id.person_phone_layout, R.id.person_gender_layout,
            R.id.personal_iamge, R.id.person_unit_layout, R.id.person_xueduan_layout,
            R.id.person_xueke_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.person_phone_layout:
                Intent intentPhone = new Intent(mContext,BindPhoneActivity.class);
                intentPhone.putExtra("type", ModifyUserInfoEnum.MODIFY_PHONE);
                // The current text travels as "value". The request code is the enum's own value,
                // which onActivityResult also expects back as the result code.
                intentPhone.putExtra("value", ""+phoneText.getText().toString());
                startActivityForResult(intentPhone, ModifyUserInfoEnum.MODIFY_PHONE.getValue());
                break;
            case R.id.person_gender_layout:
                showGenderDialog();
                break;
            case R.id.personal_iamge:
                //头像
                TongjiUtil.tongJiOnEvent(this,"id_portrait");
                // The picker state is reset before the grid opens; 99 is the request code
                // onActivityResult treats as an avatar pick.
                TApplication.getInstance().changePickerModeAndClear(false, 1);
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                startActivityForResult(intent, 99);
                break;
            case R.id.person_unit_layout:
                Intent intentUnit = new Intent(mContext,ModifyUserInfoActivity.class);
                intentUnit.putExtra("type", ModifyUserInfoEnum.MODIFY_UNIT);
                intentUnit.putExtra("value", ""+unit_text.getText().toString().trim());
                startActivityForResult(intentUnit, ModifyUserInfoEnum.MODIFY_UNIT.getValue());
                break;
            case R.id.person_xueduan_layout:
                showStageDialog();
                break;
            case R.id.person_xueke_layout:
                Intent intentXueKe = new Intent(mContext,ModifyUserInfoActivity.class);
                intentXueKe.putExtra("type", ModifyUserInfoEnum.MODIFY_XUEKE);
                intentXueKe.putExtra("value", ""+xueke_text.getText().toString().trim());
                startActivityForResult(intentXueKe, ModifyUserInfoEnum.MODIFY_XUEKE.getValue());
                break;
        }
    }

    private void showGenderDialog() {
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(String strData) {
                        // Stored before the presenter call, because modifySucess later shows this
                        // field rather than any server value.
                        selectSex = strData;
                        getPresenter().modifySex(selectSex);
                    }
                })
                .dataList(pickerStageData)
                .build();
        pickerPopWin.showPopWin(this);
    }

    private void showStageDialog() {
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {
                // Same order as the gender picker: modifyXueDuanSucess reads selectXueDuan once
                // the presenter reports success.
                selectXueDuan = strData;
                getPresenter().modifyXueDuan(selectXueDuan);
            }
        })
                .dataList(xueduanStageData)
                .build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * Each holds the last picked value between the picker callback and its success method; a newer
     * pick overwrites the older one.
     */
    private String selectSex;
    private String selectXueDuan;

    /**
     * Shows whatever showGenderDialog last stored, so it only makes sense after a pick has been
     * made.
     */
    public void modifySucess() {
        genderText.setText(selectSex);
        showToast("修改成功");
    }

    public void modifyXueDuanSucess() {
        xueduan_text.setText(selectXueDuan);
        showToast("修改成功");
    }

    /**
     * The saved UserBean in preferences is updated too, so later reads of it see both new avatar
     * URLs. The toast adds a reward suffix only when changeAvatorRewards is non-zero: a value of 5
     * appends "+5" followed by the points text.
     */
    public void uploadAvatarSucess(UserBean userInfo) {
        TongjiUtil.tongJiOnEvent(this, "id_portraitok");
        personalIamge.setImageURI(Uri.parse(userInfo.getMiniAvatar()));
        UserBean userBean=PreferencesHelper.getInstance().getBean(UserBean.class);
        userBean.setMiniAvatar(userInfo.getMiniAvatar());
        userBean.setAvatar(userInfo.getAvatar());
        PreferencesHelper.getInstance().saveBean(userBean);
        showToast("上传头像成功"+(userInfo.changeAvatorRewards != 0 ? ("+" + userInfo.changeAvatorRewards + "积分") : ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 marks an image-grid result. Request 99 with a non-empty item list uploads the first
        // item's path; a missing intent, an empty list or another request code shows
        // select_pick_none.
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {
                // The picked items come back as a serializable list under "extra_result_items".
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && !images.isEmpty()) {
                    getPresenter().upLoadAvatar(images.get(0).path);
                }else {
                    showToast(R.string.select_pick_none);
                }
            } else {
                showToast(R.string.select_pick_none);
            }
        }
        // For the three edit screens the result code repeats the request code, and the new text
        // comes back under "requestData"; for example, a phone edit is accepted only when both
        // equal MODIFY_PHONE's value.
        if (requestCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue()) {
            phoneText.setText(""+data.getStringExtra("requestData"));
        }
        // The subject edit follows the same pairing, using MODIFY_XUEKE's value for both codes.
        if (requestCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue()) {
           xueke_text.setText(""+data.getStringExtra("requestData"));
        }
        // The unit edit follows the same pairing, using MODIFY_UNIT's value for both codes.
        if (requestCode == ModifyUserInfoEnum.MODIFY_UNIT.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_UNIT.getValue()) {
            unit_text.setText(""+data.getStringExtra("requestData"));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the speed calculation that onCreate started, so its handler no longer receives
        // updates for this activity.
        if(trafficBean!=null){
            trafficBean.stopCalculateNetSpeed();
        }
    }

    /**
     * Returns "" rather than null before any speed message has arrived, so callers can concatenate
     * it directly.
     */
    public String getInternetStr(){
        return !TextUtils.isEmpty(currentDesc)?currentDesc:"";
    }
}
