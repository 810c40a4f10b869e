/*
 * Shows the current class's members in a list with sticky section headers and a live search box.
 * initView wires the adapter, filter and header, loads members from the local database, then asks
 * the presenter for members with a version number. Database reads and writes run on the io
 * scheduler, and their results are applied on the main thread. Each filter pass or reload rebuilds
 * the sticky decoration from the members it was given, so headers follow what is listed. Returning
 * from the chat-group list (request 15) or a database update that returns non-zero reloads the
 * list.
 */
package com.open.face2facestudent.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.RecyclerViewHeader;
import com.renlarel.common.view.recyclerview.BaseQuickAdapter;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.GroupUtils;
import com.renlarel.utils.LogUtil;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.BaseFragment;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.business.user.ContactsPresenter;
import com.open.face2facestudent.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 班级同学和群组
 *
 */
@RequiresPresenter(ContactsPresenter.class)
public class ContactsListFragment extends BaseFragment<ContactsPresenter> {
    @BindView(R.id.contact_list)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.ed_query)
    ClearEditText ed_query;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;
    /**
     * Each database load replaces this field with a new list, or with null when none came back, so
     * after the first load it is no longer the list the adapter started with.
     */
    List<ClazzMember> clazzMembers = new ArrayList<>();
    private ContactStickyAdapter contactStickyAdapter;
    /**
     * Holds the last text typed into ed_query. While it is non-empty, a reload leaves the shown
     * data and decoration alone.
     */
    private CharSequence fsearchString; //过滤字段

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_contactlist;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.header);
        header.attachTo(mSwipeMenuRecyclerView);

        // The adapter starts on the still-empty field list, and members arrive later through
        // setClazzMemberData.
        contactStickyAdapter = new ContactStickyAdapter(clazzMembers);
        contactStickyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SelectStudentUtil.getInstance().toPPActivityForResult(ContactsListFragment.this, contactStickyAdapter.getItem(position).getEmobid(), true);
            }
        });
        mSwipeMenuRecyclerView.setAdapter(contactStickyAdapter);

        ed_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before filtering so a later reload can tell that a search is active.
                fsearchString = s;
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after each filter pass, so the headers are rebuilt from the filtered members and
        // not the full list.
        contactStickyAdapter.setAction(new ContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List<ClazzMember> clazzMembers) {
                initStickyDecoration(clazzMembers);
            }
        });
        setClazzMemberData();
        // The version stays 0 unless clazzMembers already holds members at this point.
        // setClazzMemberData only replaces the field later, on the main thread.
        long version = 0;
        if (clazzMembers != null && clazzMembers.size() > 0) {
            version = DBManager.getMemberVersion(TApplication.getInstance().clazzId);
        }
        getPresenter().getClassMembers(String.valueOf(version));
    }

    private StickyDecoration currentDecoration = null;

    private void initStickyDecoration(List<ClazzMember> clazzMembers) {
        // The old decoration is removed first, because each filter or reload would otherwise stack
        // one more layer of headers.
        if (currentDecoration != null) {
            mSwipeMenuRecyclerView.removeItemDecoration(currentDecoration);
        }
        currentDecoration = getPresenter().getStickyDecoration(TApplication.getInstance(), clazzMembers);
        mSwipeMenuRecyclerView.addItemDecoration(currentDecoration);
    }

    /**
     * Writes the fetched members for the current class on the io thread, stamped with the current
     * time in milliseconds. The result comes back on the main thread.
     */
    public void loadClazzMemberListSucess(final ClazzMemberBean clazzes) {
        Observable
                .create(new Observable.OnSubscribe<Integer>() {
                    @Override
                    public void call(Subscriber<? super Integer> subscriber) {
                        int flag = DBManager.updateClazzMembers(TApplication.getInstance().clazzId, clazzes, DateUtil.getTime4Millions());
                        subscriber.onNext(flag);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast runs on the main thread because of observeOn, and the list is
                        // left as it was.
                        showToast("存入数据库失败");

                    }

                    @Override
                    public void onNext(Integer o) {
                        // A zero result from updateClazzMembers skips the reload. Any other value
                        // reads the members back from the database.
                        if (o != 0) {
                            setClazzMemberData();
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 15 matches the request code used in onViewClicked. The list is reloaded whatever
        // resultCode the chat-group screen returns.
        if (requestCode == 15) {
            setClazzMemberData();
        }
    }


    @OnClick(R.id.tv_intochatgroup)
    public void onViewClicked() {
        startActivityForResult(new Intent(mContext, ChatGropuListActivity.class), 15);
    }

    /**
     * Reads every member of the current class on the io thread and applies the list on the main
     * thread, where the views may be touched.
     */
    private void setClazzMemberData() {
        Observable.create(new Observable.OnSubscribe<List<ClazzMember>>() {
            @Override
            public void call(Subscriber<? super List<ClazzMember>> subscriber) {
                LogUtil.e("当前线程：" + Thread.currentThread().getName());
                // A copy: DBManager hands out its member cache, which each member write clears in place.
                List<ClazzMember> members = GroupUtils.getAllTypeClazzMembers(TApplication.getInstance().clazzId);
                subscriber.onNext(members == null ? null : new ArrayList<>(members));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ClazzMember>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showToast("加载数据失败");
            }

            @Override
            public void onNext(List<ClazzMember> itemList) {
                LogUtil.e("当前线程：" + Thread.currentThread().getName());
                // A null list shows the empty view and leaves the adapter and decoration as they
                // were.
                clazzMembers = itemList;
                if (clazzMembers == null) {
                    no_data_view.setVisibility(View.VISIBLE);
                } else {
                    no_data_view.setVisibility(View.GONE);
                    // The shown data and headers are reset only when no search is active.
                    // Otherwise the filtered view stays, and only setContactEntityList gets the
                    // full list.
                    if (TextUtils.isEmpty(fsearchString)) {
                        initStickyDecoration(clazzMembers);
                        contactStickyAdapter.setNewData(clazzMembers);
                    }
                    contactStickyAdapter.setContactEntityList(clazzMembers, no_data_view);
                }
            }
        });
    }
}
