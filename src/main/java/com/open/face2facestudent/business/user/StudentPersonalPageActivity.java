/*
 * Shows another user's profile page: it reads a contact id from the intent, asks the presenter to
 * load that user, and fills the page when loadSucess receives the UserBean. onCreate reads the
 * extras, sets the layout and binds fields, then initView finds three views by hand and starts the
 * load with the part of the id after its last dot. loadSucess picks the visible rows and the
 * touch_he control from the user's role and the isStartChat flag, may store the user as a class
 * member, and dismisses the loading dialog. onClick handles back, avatar preview and opening
 * ChatActivity with the full id.
 */
package com.open.face2facestudent.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.easechat.EaseUserUtils;
import com.renlarel.base.FrecoFactory;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.member.MemberManagementActivity;
import com.open.face2facestudent.ease.ChatActivity;
import com.open.face2facestudent.presenter.StudentPersonalPagePresenter;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;

//个人页面
@RequiresPresenter(StudentPersonalPagePresenter.class)
@Route("studentpersonalpageactivity")
public class StudentPersonalPageActivity extends BaseActivity<StudentPersonalPagePresenter> {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.personal_name)
    TextView personalName;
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
    @BindView(R.id.role)
    TextView roleImageView;
    @BindView(R.id.touch_he)
    TextView touch_he;
    @BindView(R.id.userapp_text)
    TextView userapp_text;
    RelativeLayout person_role_layout;
    RelativeLayout person_unit_layout;
    /**
     * Holds the full id from the extras. ChatActivity receives it unchanged, while the presenter
     * only gets the text after its last dot.
     */
    String toChatUsername;
    @BindView(R.id.person_unit_text)
    TextView person_unit_text;
    TextView role_text;
    /**
     * Stays null until loadSucess runs, so avatar taps before then do nothing.
     */
    UserBean userInfo;
    /**
     * When false, touch_he ends up hidden for every role.
     */
    boolean ISSTARTCHAT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView so that toChatUsername is known when the load is decided.
        getIntentData();
        setContentView(R.layout.activity_personal_page_else);
        // Binding must follow setContentView, because every bound id is a required lookup in that
        // layout.
        ButterKnife.bind(this);
        initView();
        EaseUserUtils.clearCache();
    }

    private void getIntentData() {
        // The "userId" and "isStartChat" extras are read first; a missing flag defaults to false.
        toChatUsername = getIntent().getStringExtra("userId");
        ISSTARTCHAT = getIntent().getBooleanExtra("isStartChat",false);
    }

    private void initView(){

        person_role_layout = (RelativeLayout)findViewById(R.id.person_role_layout);
        person_unit_layout = (RelativeLayout)findViewById(R.id.person_unit_layout);
        role_text = (TextView) findViewById(R.id.role_text);
        // If "userId" gave nothing, fall back to the "params1"/"params2" extras. getExtras returns
        // null when the intent carries none.
        if(TextUtils.isEmpty(toChatUsername)){
            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                toChatUsername = bundle.getString("params1");
                ISSTARTCHAT = bundle.getBoolean("params2");
            }
        }
        // Neither source gave an id, so the method shows a toast, hides touch_he and returns
        // before the loading dialog is shown, leaving nothing to dismiss.
        if(TextUtils.isEmpty(toChatUsername)){
            showToast("联系人id为空");
            touch_he.setVisibility(View.GONE);
            return;
        }
        DialogManager.getInstance().showNetLoadingView(mContext);
        // Keeps the text after the last dot. For "abc.123", lastIndexOf gives 3 and substring(4)
        // gives "123". Without a dot it gives substring(0), the whole id. "abc." yields an empty
        // string and takes the else branch.
        String identification = toChatUsername.substring(toChatUsername.lastIndexOf(".")+1);
        if(!TextUtils.isEmpty(identification)){
            getPresenter().getList(identification);
        }else{
            // The dialog opened just above must be closed here, since no request will finish and
            // close it.
            DialogManager.getInstance().dismissNetLoadingView();
            showToast("联系人id为空");
        }
    }



    /**
     * Fills the page from the loaded user and keeps it for the avatar preview. The loading dialog
     * is dismissed only at the very end.
     */
    public void loadSucess(UserBean result){
        userInfo = result;
        String role = result.getRole();
        // Students show the learning-stage, unit, subject and join-date rows. Every other role
        // shows the role row with a label instead.
        if("STUDENT".equals(role)){
            xueduanText.setText(result.getLearningStage());
            person_unit_text.setText(result.getWorkPlace());
            xuekeText.setText(result.getSubject());
            intimeText.setText(result.getCreateDate());

            personXueduanLayout.setVisibility(View.VISIBLE);
            person_unit_layout.setVisibility(View.VISIBLE);
            personXuekeLayout.setVisibility(View.VISIBLE);
            personIntimeLayout.setVisibility(View.VISIBLE);
            touch_he.setVisibility(View.VISIBLE);
            // Setting touch_he to VISIBLE and then to GONE when the flag is false means touch_he
            // is visible exactly when ISSTARTCHAT is true.
            if(!ISSTARTCHAT){
                touch_he.setVisibility(View.GONE);
            }
        }else {
            person_role_layout.setVisibility(View.VISIBLE);
            if(role.equals("CLAZZMANAGER")){
                role_text.setText("班主任");
                touch_he.setVisibility(View.VISIBLE);
                if(!ISSTARTCHAT){
                    touch_he.setVisibility(View.GONE);
                }
            }else if(role.equals("PROFESSOR")){
                role_text.setText("专家");
                touch_he.setVisibility(View.VISIBLE);
                if(!ISSTARTCHAT){
                    touch_he.setVisibility(View.GONE);
                }
            }else if(role.equals("ORGADMIN")){
                // ORGADMIN and ADMIN never show touch_he, whatever the flag. A role outside this
                // list shows the role row but leaves role_text and touch_he unchanged.
                role_text.setText("管理员");
                touch_he.setVisibility(View.GONE);
            }else if(role.equals("PROJECTADMIN")){
                role_text.setText("管理员");
                touch_he.setVisibility(View.VISIBLE);
                if(!ISSTARTCHAT){
                    touch_he.setVisibility(View.GONE);
                }
            }else if("ADMIN".equals(role)){
                role_text.setText("管理员");
                touch_he.setVisibility(View.GONE);
            }
        }
        // The member is saved only when status is 1 and the role is neither ORGADMIN nor ADMIN. It
        // is stored under the application's current clazzId, and MemberManagementActivity's static
        // refresh flag is raised.
        if(result.getStatus()==1 && !result.getRole().equals("ORGADMIN") && !result.getRole().equals("ADMIN")){
            DBManager.saveClazzMember(result.getName(),result.getMiniAvatar(), TApplication.getInstance().clazzId,
                    result.getRole(),result.getIdentification(),result.getAppStatus(), result.getWorkPlace());
            MemberManagementActivity.refresh = true;
        }
        FrecoFactory.getInstance(this).disPlay(personalIamge,result.getMiniAvatar());
        personalName.setText(result.getName());
        genderText.setText(result.getSex());
        // The class name comes from the ClassEntity stored in preferences, not from the loaded
        // user.
        ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        banjiText.setText(classEntity.name);
        // An appStatus of 1 shows "是"; any other value shows "否".
        if(result.getAppStatus() == 1){
            userapp_text.setText("是");
        }else{
            userapp_text.setText("否");
        }
        CommityUtils.setRole(roleImageView,result.getRole());
        DialogManager.getInstance().dismissNetLoadingView();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    /**
     * One handler serves all three clickable views and branches on the id of the view that was
     * clicked.
     */
    @OnClick({R.id.btn_back, R.id.personal_iamge, R.id.touch_he})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_back) {
            finish();

        } else if (i == R.id.personal_iamge) {
            if (userInfo != null) {
                ScreenUtils.onImgClick(this, userInfo.getAvatar(), userInfo.getMiniAvatar(), personalIamge);
            }
        }else if(i == R.id.touch_he){
            // The chat opens with the full toChatUsername, not the trimmed suffix, and with
            // chatType 1.
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("userId", toChatUsername);
            intent.putExtra("chatType", 1);
            startActivity(intent);
        }
    }
}
