/*
 * Hosts the discussion screen: a title bar with the user's avatar, an address-book button and a
 * red dot, plus a child conversation list placed in the order_content container. When the view is
 * created it inserts the child list and asks ConversationPresenter for group data. The presenter
 * later passes the results back through updateGroupListInfo, which forwards them to the child.
 * refresh and group updates only reach the child once createChild has run, since both check the
 * conversationListFragment field for null.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easechat.EaseUserUtils;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.main.MainActivity;
import com.open.face2facestudent.utils.PreferencesHelper;

import java.util.List;

@RequiresPresenter(ConversationPresenter.class)
public class ConversationFragment extends BaseFragment<ConversationPresenter> {
    @BindView(R.id.rl_headtop)
    View mTitleLayout;
    @BindView(R.id.order_content)
    LinearLayout orderContent;
    @BindView(R.id.right_tv)
    TextView tv_toTxl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.toggle_iv)
    SimpleDraweeView iv_toggle;
    @BindView(R.id.new_point)
    ImageView new_point;

    UserBean userBean;

    public ConversationListFragment conversationListFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void updateGroupListInfo(List<ChatGroupItem> chatGroupItems) {
        if (conversationListFragment != null) {
            conversationListFragment.addGroupInfoIntoMap(chatGroupItems);
        }
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_conversation;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The user is read again from preferences on every resume, so a changed avatar shows when
        // returning to this screen; with no stored user the image keeps what it had.
        userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            iv_toggle.setImageURI(userBean.getMiniAvatar());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        createChild();
        title_tv.setText("讨论");
        // getGroupList only sends its requests the first time it is called on this presenter.
        getPresenter().getGroupList();
        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the host activity is MainActivity.
                MainActivity activity = (MainActivity) getActivity();
                ScreenUtils.closeKeybord(activity);
                activity.toggle();
            }
        });
        tv_toTxl.setText("通讯录");
        tv_toTxl.setVisibility(View.VISIBLE);
        tv_toTxl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AddressBookActivity.class));
            }
        });
        initImmersionBar();
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE, passed straight to the
     * red dot.
     */
    public void setRedPotinVisiblity(int redPotinVisiblity) {
        new_point.setVisibility(redPotinVisiblity);

    }

    public void refresh() {
        if (conversationListFragment != null) conversationListFragment.refresh();

    }

    private void createChild() {
        // Each call builds a new list fragment and replaces whatever sat in order_content, and the
        // field points at the new instance so later updates reach it.
        conversationListFragment = new ConversationListFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.order_content, conversationListFragment);
        ft.commit();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // titleBar makes room for the status bar above mTitleLayout, and statusBarDarkFont asks
        // for dark status-bar icons; init applies the settings.
        mImmersionBar.titleBar(mTitleLayout);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EaseUserUtils.clearCache();
    }
}
