/*
 * Shows the user's profile page, with rows that open editors or pickers for the avatar, phone,
 * gender, stage and subject. Clicks on the bound views all land in onClick, which finishes the
 * screen, opens a picker popup, or starts another activity for a result. Results come back through
 * onActivityResult, which matches the request code sent and the result code returned to decide
 * which view gets the returned image path or string.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.renlarel.presenter.RequiresPresenter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.factory.enumeration.ModifyUserInfoEnum;
import com.open.face2facestudent.presenter.PersonalPagePresenter;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(PersonalPagePresenter.class)
public class PersonalPageActivity extends BaseActivity<PersonalPagePresenter> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    ImageView personalIamge;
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
    @BindView(R.id.xueduan_text)
    TextView xueduanText;
    @BindView(R.id.person_xueduan_layout)
    RelativeLayout personXueduanLayout;
    @BindView(R.id.xueke_text)
    TextView xuekeText;
    @BindView(R.id.person_xueke_layout)
    RelativeLayout personXuekeLayout;
    @BindView(R.id.intime_text)
    TextView intimeText;
    @BindView(R.id.person_intime_layout)
    RelativeLayout personIntimeLayout;
    @BindView(R.id.banji_text)
    TextView banjiText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page);
        // Binding must follow setContentView, since the view lookups search the layout just
        // inflated.
        ButterKnife.bind(this);
        EaseUserUtils.clearCache();
    }


    /**
     * Handles the seven clickable ids wired in the binder; the clicked view's id chooses the
     * branch.
     */
    @OnClick({R.id.btn_back, R.id.personal_iamge, R.id.person_phone_layout, R.id.person_gender_layout, R.id.person_xueduan_layout, R.id.person_xueke_layout, R.id.person_intime_layout})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.personal_iamge://点击选择图片
                intent = new Intent(mContext, ImageGridActivity.class);
                // Request code 99 is the one onActivityResult checks before reading the picked
                // images.
                startActivityForResult(intent, 99);
                break;
            case R.id.person_phone_layout://电话
                intent = new Intent(mContext, ModifyUserInfoActivity.class);//跳转到手机号更改
                intent.putExtra("type", ModifyUserInfoEnum.MODIFY_PHONE);//标识手机号
                // Hands the current phone text to the editor as its starting value.
                intent.putExtra("value", phoneText.getText().toString() + "");
                // The enum's value serves as the request code, and onActivityResult also requires
                // the result code to equal it before updating phoneText.
                startActivityForResult(intent, ModifyUserInfoEnum.MODIFY_PHONE.getValue());//为重新赋值做准备
                break;
            case R.id.person_gender_layout://性别的布局
                showGenderDialog();
                break;
            case R.id.person_xueduan_layout://学段
                showStageDialog();
                break;
            case R.id.person_xueke_layout://学科
                intent = new Intent(mContext, ModifyUserInfoActivity.class);//跳转到学科更改
                intent.putExtra("type", ModifyUserInfoEnum.MODIFY_XUEKE);//标识学科
                intent.putExtra("value", xuekeText.getText().toString() + "");
                startActivityForResult(intent, ModifyUserInfoEnum.MODIFY_XUEKE.getValue());//为重新赋值做准备
                break;
            case R.id.person_intime_layout://入学时间
                break;
            default:
                break;
        }
    }


    /**
     * Shared option list: each dialog method replaces it with a fresh list, so it holds whichever
     * options were shown last.
     */
    List<String> pickerStageData;

    /**
     * Offers the four school stage options in a single-column picker popup shown over this
     * activity.
     */
    private void showStageDialog() {
        pickerStageData = new ArrayList<>();
        pickerStageData.add("高中");
        pickerStageData.add("初中");
        pickerStageData.add("小学");
        pickerStageData.add("幼儿园");
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {

            }
        }).dataList(pickerStageData).build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * Same picker as showStageDialog, but with the two gender options.
     */
    private void showGenderDialog() {
        pickerStageData = new ArrayList<>();
        pickerStageData.add("男");
        pickerStageData.add("女");
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {

            }
        }).dataList(pickerStageData).build();
        pickerPopWin.showPopWin(this);
    }

    /**
     * 返回请求相册的头像设置
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For resultCode 1004, a return with request code 99 and non-null data sets the avatar;
        // any other return with that code shows the no-selection toast.
        if (resultCode == 1004) {
            if (data != null && requestCode == 99) {//只有从相册回来的时候，data才会有数据，图片选择后，没删除之前 或者 没取消
                // The picked items arrive as a serializable ArrayList under this extra key; only
                // the first item is used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String path = "file://" + images.get(0).path;
                personalIamge.setImageURI(Uri.parse(path));
            } else {
                showToast(R.string.select_pick_none);
            }
        }

        // Each check runs independently; this branch needs both request and result codes equal to
        // MODIFY_PHONE's value.
        if (requestCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_PHONE.getValue()) {//手机号
            // If the extra is missing, concatenating null with an empty string yields the text
            // null.
            phoneText.setText(data.getStringExtra("requestData") + "");//返回之后就给phoneText 赋值
        }

        if (requestCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue() && resultCode == ModifyUserInfoEnum.MODIFY_XUEKE.getValue()) {//学科
            xuekeText.setText(data.getStringExtra("requestData") + "");//返回之后就给xuekeText 赋值
        }
    }


}
