/*
 * Shows the user's own posts and own replies as two fragments stacked in one container, with only
 * one visible at a time. onCreate first tries to take back both fragments by tag from the fragment
 * manager, and only adds fresh ones when they are not both found. Tapping the title or the arrow
 * builds the title popup on first use and then drops it down. Picking an item in the popup stores
 * the new title, swaps which fragment is hidden and records an analytics event. The popup's row
 * index works as a fragment selector: row 0 is posts and row 1 is replies.
 */
package com.open.face2facestudent.business.group;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlarel.adapter.OnionBaseAdapter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.TongjiUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseActivity;
import com.open.face2facestudent.view.TitleSelectPopWindow;

import java.util.ArrayList;

import rx.functions.Action3;

@RequiresPresenter(MySpeakListPresenter.class)
public class MySpeakListActivity extends BaseActivity<MySpeakListPresenter> {

    /**
     * Filled in initView in a fixed order, posts first and replies second, so a popup position of
     * 0 or 1 maps straight to mySpeakFragment or myReplyFragment.
     */
    public ArrayList<String> titles = new ArrayList();
    ImageView iv_arrow;
    TextView tv_title;
    /**
     * The currently shown title; popup rows whose text equals it are drawn as selected.
     */
    String title = "我的发帖";
    TitleSelectPopWindow popupwindow;
    MySpeakFragment mySpeakFragment;
    MyReplyFragment myReplyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myspeaklist);
        initView();
        FragmentManager fragmentManager = getSupportFragmentManager();
        mySpeakFragment = (MySpeakFragment) fragmentManager.findFragmentByTag("mySpeak");
        myReplyFragment = (MyReplyFragment) fragmentManager.findFragmentByTag("myReply");
        // After a configuration change the manager already holds both tagged fragments, so
        // returning here keeps a second pair from being added on top of them.
        if (mySpeakFragment != null && myReplyFragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mySpeakFragment = new MySpeakFragment();
        myReplyFragment = new MyReplyFragment();
        transaction.add(R.id.fr_container, mySpeakFragment, "mySpeak");
        transaction.add(R.id.fr_container, myReplyFragment, "myReply");
        // Only the posts fragment is left visible at first, matching the initial title text.
        transaction.hide(myReplyFragment);
        transaction.commit();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.title_tv);
        findViewById(R.id.iv_back).setOnClickListener(onClickListener);
        tv_title.setOnClickListener(onClickListener);
        tv_title.setText(title);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setVisibility(View.VISIBLE);
        iv_arrow.setOnClickListener(onClickListener);
        titles.add("我的发帖");
        titles.add("我的回帖");
    }


    /**
     * Called lazily from the click listener, so the popup and its adapter are built once and then
     * reused.
     */
    public void initmPopupWindowView() {
        popupwindow = new TitleSelectPopWindow(MySpeakListActivity.this, titles, new OnionBaseAdapter<String>(this,
                R.layout.item_select_week, titles) {
            @Override
            protected void onGetView(View convertView, int postion) {
                TextView titlename = (TextView) convertView.findViewById(R.id.tv_weekinfo);
                titlename.setText(MySpeakListActivity.this.titles.get(postion));
                // Selection is matched by string, so the highlighted row follows whatever title
                // the last pick stored.
                titlename.setSelected(MySpeakListActivity.this.titles.get(postion).equals(MySpeakListActivity.this.title));
            }
        });
        popupwindow.setOnItemSelectCallBack(new Action3<View, Integer, String>() {
            @Override
            public void call(View view, Integer position, String title1) {
                title = title1;
                tv_title.setText(title);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // With position 1 this hides mySpeakFragment and shows myReplyFragment; with
                // position 0 it hides myReplyFragment and shows mySpeakFragment.
                transaction.hide((position == 1) ? mySpeakFragment : myReplyFragment).show((position == 0) ?
                        mySpeakFragment : myReplyFragment).commit();

                TongjiUtil.tongJiOnEvent(MySpeakListActivity.this, (position == 0) ? "id_post_view" : "id_post_myReply");
            }
        });
    }

    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.title_tv:
                case R.id.iv_arrow:
                    // The popup is created on the first tap only; later taps reuse the same
                    // instance.
                    if (popupwindow == null) {
                        initmPopupWindowView();
                    }
                    //数据埋点
                    TongjiUtil.tongJiOnEvent(MySpeakListActivity.this, "id_post_switch");
                    popupwindow.showAsDropDown(tv_title);
                    break;
            }
        }
    };

}
