package com.open.face2facestudent.business.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.Config;
import com.renlarel.utils.PreferencesUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.download.UpdateApkManager;
import com.open.face2facecommon.factory.eventbus.JumpToResourceBus;
import com.open.face2facecommon.user.ResetPasswordDialog;
import com.open.face2facecommon.user.WXFeedBackActivity;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.business.group.MyCollectActivity;
import com.open.face2facestudent.business.group.MyPraiseActivity;
import com.open.face2facestudent.business.group.MySpeakListActivity;
import com.open.face2facestudent.business.group.NotDisturbListActivity;
import com.open.face2facestudent.business.group.SpeakListFragment;
import com.open.face2facestudent.business.integral.IntegralSortActivity;
import com.open.face2facestudent.business.member.ConversationFragment;
import com.open.face2facestudent.business.member.CreateGroupActivity;
import com.open.face2facestudent.business.question.QuestionSectionActivity;
import com.open.face2facestudent.business.resource.AddResForPcActivity;
import com.open.face2facestudent.business.resource.AddResForUrlActivity;
import com.open.face2facestudent.business.message.MessageActivity;
import com.open.face2facestudent.business.resource.ResourceFragment;
import com.open.face2facestudent.business.user.MyCertificateActivity;
import com.open.face2facestudent.business.user.MyPersonalPageActivity;
import com.open.face2facestudent.business.user.SettingActivity;
import com.open.face2facestudent.business.user.SwitchClassActivity;
import com.open.face2facestudent.business.user.TokenToMemberToEasechatActivity;
import com.open.face2facestudent.utils.CommityUtils;
import com.open.face2facestudent.utils.PreferencesHelper;
import com.open.face2facestudent.view.SlidingMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * The main screen: four tabs (home, resources, discover, conversations) and the side menu opened
 * from the avatar on each tab; the menu's task entry shows the task tab (DiscoverFragment) in their
 * place. TotalPresenter checks the version, the boot image, the push binding,
 * the unread reminders and the user's groups.
 */
@RequiresPresenter(TotalPresenter.class)
public class MainActivity extends BaseActivity<TotalPresenter> implements View.OnClickListener {

    private static final int TAB_HOME = 0;
    private static final int TAB_RESOURCE = 1;
    private static final int TAB_DISCOVER = 2;
    private static final int TAB_CONVERSATION = 3;
    private static final int TAB_TASK = 4;

    private static final String[] TAB_TAGS = {"home", "resource", "discover", "conversation", "task"};

    /**
     * Set once the push registration id is bound to the user.
     */
    public boolean isBind = false;

    private SlidingMenu slidingMenu;
    private final Fragment[] fragments = new Fragment[5];
    private final View[] tabViews = new View[5];
    private int currentTab = -1;
    private TextView unreadLabel;
    private View menuMessagePoint;
    private SimpleDraweeView menuAvatar;
    private TextView menuName;
    private TextView menuClass;
    private ResetPasswordDialog resetPasswordDialog;
    /**
     * The screen that the class's courses are fetched for (creating a discussion group or a Q&A).
     */
    private Class<?> courseScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        initMenu();
        initTabs();
        initFragments();
        showTab(TAB_HOME);

        if (getIntent().getBooleanExtra(TokenToMemberToEasechatActivity.KEY_RESET_PWD, false)) {
            showResetPasswordDialog();
        }

        getPresenter().getVersion();
        getPresenter().bootDiagram();
        String registrationID = JPushInterface.getRegistrationID(this);
        if (!isBind && !TextUtils.isEmpty(registrationID)) {
            getPresenter().bindUser(registrationID);
        }
        getPresenter().getFenzuList();
        CommityUtils.getPraiseList(getPresenter());
        CommityUtils.getCollectList(getPresenter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().getNoticePoint();
        updateUnreadLabel();
        updateMenuUser();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    private void initMenu() {
        slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
        menuAvatar = (SimpleDraweeView) findViewById(R.id.menu_avatar);
        menuName = (TextView) findViewById(R.id.menu_name);
        menuClass = (TextView) findViewById(R.id.menu_class);
        menuMessagePoint = findViewById(R.id.menu_message_point);
        int[] entries = {R.id.menu_avatar, R.id.menu_personal, R.id.menu_integral, R.id.menu_message,
                R.id.menu_my_speak, R.id.menu_collect, R.id.menu_praise, R.id.menu_certificate,
                R.id.menu_switch_class, R.id.menu_project, R.id.menu_not_disturb, R.id.menu_setting,
                R.id.menu_feedback, R.id.menu_task, R.id.menu_create_group, R.id.menu_create_qa,
                R.id.menu_add_res_url, R.id.menu_add_res_pc};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initTabs() {
        tabViews[TAB_HOME] = findViewById(R.id.main_tab_home);
        tabViews[TAB_RESOURCE] = findViewById(R.id.main_tab_resource);
        tabViews[TAB_DISCOVER] = findViewById(R.id.main_tab_discover);
        tabViews[TAB_CONVERSATION] = findViewById(R.id.main_tab_conversation);
        unreadLabel = (TextView) findViewById(R.id.main_unread_label);
        for (int i = 0; i < TAB_TASK; i++) {
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(tab);
                }
            });
        }
    }

    /**
     * All four tabs are added at once and hidden but the first; a tab loads its data the first
     * time it is shown.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAB_TAGS[i]);
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragments[TAB_HOME] == null) {
            fragments[TAB_HOME] = new StudentFragment();
            transaction.add(R.id.main_content, fragments[TAB_HOME], TAB_TAGS[TAB_HOME]);
        }
        if (fragments[TAB_RESOURCE] == null) {
            fragments[TAB_RESOURCE] = ResourceFragment.newInstance("");
            transaction.add(R.id.main_content, fragments[TAB_RESOURCE], TAB_TAGS[TAB_RESOURCE]);
        }
        if (fragments[TAB_DISCOVER] == null) {
            fragments[TAB_DISCOVER] = new SpeakListFragment();
            transaction.add(R.id.main_content, fragments[TAB_DISCOVER], TAB_TAGS[TAB_DISCOVER]);
        }
        if (fragments[TAB_CONVERSATION] == null) {
            fragments[TAB_CONVERSATION] = new ConversationFragment();
            transaction.add(R.id.main_content, fragments[TAB_CONVERSATION], TAB_TAGS[TAB_CONVERSATION]);
        }
        if (fragments[TAB_TASK] == null) {
            fragments[TAB_TASK] = new DiscoverFragment();
            transaction.add(R.id.main_content, fragments[TAB_TASK], TAB_TAGS[TAB_TASK]);
        }
        for (Fragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(fragments[currentTab]);
            if (tabViews[currentTab] != null) {
                tabViews[currentTab].setSelected(false);
            }
        }
        transaction.show(fragments[tab]);
        // Also asked while another screen is in front (JumpToResourceBus), after the state is saved.
        transaction.commitAllowingStateLoss();
        if (tabViews[tab] != null) {
            tabViews[tab].setSelected(true);
        }
        currentTab = tab;
    }

    /**
     * A screen asked for the class resources: the resources tab is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpToResourceBus(JumpToResourceBus bus) {
        showTab(TAB_RESOURCE);
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isDrawerOpen(GravityCompat.START)) {
            slidingMenu.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    private void updateMenuUser() {
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            menuAvatar.setImageURI(userBean.getMiniAvatar());
            menuName.setText(userBean.getName());
        }
        ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        if (classEntity != null) {
            menuClass.setText(classEntity.name);
        }
    }

    @Override
    public void onClick(View v) {
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.menu_avatar:
            case R.id.menu_personal:
                target = MyPersonalPageActivity.class;
                break;
            case R.id.menu_integral:
                target = IntegralSortActivity.class;
                break;
            case R.id.menu_message:
                target = MessageActivity.class;
                break;
            case R.id.menu_my_speak:
                target = MySpeakListActivity.class;
                break;
            case R.id.menu_collect:
                target = MyCollectActivity.class;
                break;
            case R.id.menu_praise:
                target = MyPraiseActivity.class;
                break;
            case R.id.menu_certificate:
                target = MyCertificateActivity.class;
                break;
            case R.id.menu_switch_class:
                target = SwitchClassActivity.class;
                break;
            case R.id.menu_project:
                target = ProjectIntroduceActivity.class;
                break;
            case R.id.menu_not_disturb:
                target = NotDisturbListActivity.class;
                break;
            case R.id.menu_setting:
                target = SettingActivity.class;
                break;
            case R.id.menu_feedback:
                target = WXFeedBackActivity.class;
                break;
            case R.id.menu_task:
                slidingMenu.closeDrawer(GravityCompat.START);
                showTab(TAB_TASK);
                break;
            case R.id.menu_create_group:
            case R.id.menu_create_qa:
                courseScreen = v.getId() == R.id.menu_create_group ? CreateGroupActivity.class : QuestionSectionActivity.class;
                getPresenter().getAllCourse();
                break;
            case R.id.menu_add_res_url:
            case R.id.menu_add_res_pc:
                // The resources tab starts them, so that its list reloads when a resource was added.
                slidingMenu.closeDrawer(GravityCompat.START);
                showTab(TAB_RESOURCE);
                fragments[TAB_RESOURCE].startActivityForResult(new Intent(this,
                        v.getId() == R.id.menu_add_res_url ? AddResForUrlActivity.class : AddResForPcActivity.class), 0);
                break;
        }
        if (target != null) {
            slidingMenu.closeDrawer(GravityCompat.START);
            startActivity(new Intent(this, target));
        }
    }

    /**
     * Shows the unread chat message count on the conversations tab.
     */
    public void updateUnreadLabel() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        if (count > 0) {
            unreadLabel.setText(count > 99 ? "99+" : String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The unread reminders dot, on the menu's messages entry and by the avatar of every tab.
     */
    public void updateLeftPoint(int visibility) {
        menuMessagePoint.setVisibility(visibility);
        if (fragments[TAB_HOME].getView() != null) {
            ((StudentFragment) fragments[TAB_HOME]).setRedPotinVisiblity(visibility);
        }
        if (fragments[TAB_RESOURCE].getView() != null) {
            ((ResourceFragment) fragments[TAB_RESOURCE]).setRedPotinVisiblity(visibility);
        }
        if (fragments[TAB_DISCOVER].getView() != null) {
            ((SpeakListFragment) fragments[TAB_DISCOVER]).setRedPotinVisiblity(visibility);
        }
        if (fragments[TAB_CONVERSATION].getView() != null) {
            ((ConversationFragment) fragments[TAB_CONVERSATION]).setRedPotinVisiblity(visibility);
        }
    }

    /**
     * The user's groups are saved; the conversation list shows their names and icons.
     */
    public void loadUserInfoSucess() {
        if (fragments[TAB_CONVERSATION].getView() != null) {
            ((ConversationFragment) fragments[TAB_CONVERSATION]).refresh();
        }
    }

    /**
     * The class's courses arrived: the screen asked for opens with them, or with none the message
     * says so.
     */
    public void onAllCourse(ArrayList<CoursesBean> courses) {
        if (courses == null || courses.isEmpty()) {
            showToast(courseScreen == CreateGroupActivity.class ? Config.ALL_COURESE_NULL : Config.ALL_COURESE_NULL_QA);
            return;
        }
        slidingMenu.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, courseScreen).putExtra("params1", courses));
    }

    public void onSucceddForRoomToken(String token) {
        PreferencesUtils.getInstance().saveCCToken(token);
    }

    public void onNewVersion(final String msg, String force, final String downloadUrl, String version) {
        // Only "free" makes the update optional; a forced update keeps the dialog open.
        final boolean isFree = "free".equals(force);
        UpdateApkManager.getInstance().showUpdateDialog(MainActivity.this, "V" + version, msg,
                "立即更新", isFree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downNewVersion(downloadUrl);
                        if (isFree) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The server asks for a new password after login: the dialog sends it through the presenter.
     */
    private void showResetPasswordDialog() {
        resetPasswordDialog = new ResetPasswordDialog();
        resetPasswordDialog.setAction(new Action1<String>() {
            @Override
            public void call(String pwd) {
                getPresenter().resetPassword(pwd);
            }
        });
        resetPasswordDialog.show(getSupportFragmentManager(), "resetPassword");
    }

    public void resetPasswordSuccess() {
        if (resetPasswordDialog != null) {
            resetPasswordDialog.dismiss();
            resetPasswordDialog = null;
        }
        showToast("密码修改成功");
    }

    public void resetPasswordFailure() {
        if (resetPasswordDialog != null) {
            resetPasswordDialog.resetStatus();
        }
    }
}
