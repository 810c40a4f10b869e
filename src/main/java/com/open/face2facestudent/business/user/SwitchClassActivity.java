/*
 * Lets the user pick a class from a searchable list and hands the chosen class with its matching
 * UserBean to the base activity's selectClazz. In select mode the lists come from intent extras;
 * otherwise the presenter loads the user list and MyTask turns it into classes off the main
 * thread. Both paths end in initClazz, which builds the adapter, wires the search box to the
 * adapter's filter and dismisses the loading dialog. A tap looks up the user on an io thread, with
 * isClick blocking further taps until that lookup completes or fails.
 */
package com.open.face2facestudent.business.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.factory.bean.ClassEntity;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.DialogManager;
import com.renlarel.utils.LogUtil;
import com.open.face2facecommon.user.SwitchClazzAdapter;
import com.open.face2facestudent.R;
import com.open.face2facestudent.business.baseandcommon.TApplication;
import com.open.face2facestudent.utils.CommityUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 修改班级界面
 */
@RequiresPresenter(TokenToMemberToEasechatPresenter.class)
public class SwitchClassActivity extends TokenToMemberToEasechatActivity<TokenToMemberToEasechatPresenter> {

    @BindView(R.id.class_list)
    RecyclerView classList;
    @BindView(R.id.ed_query)
    ClearEditText mClearEditText;
    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;

    /**
     * Searched in clickSelectClazz to find the user entry for a chosen class. It is set from the
     * "params1" extra or by loadClazzListSucess.
     */
    List<UserBean> userBeanList;

    boolean isFromSelect = false;
    /**
     * true from a tap until the lookup's onCompleted or onError runs; while true, further taps are
     * only logged.
     */
    boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_class);
        ButterKnife.bind(this);
        // The reset-password flag goes to the presenter before any loading starts.
        getPresenter().setNeedResetPwd(getIntent().getBooleanExtra("key_reset_pwd", false));
        //是否是来自动态添加班级的
        isFromSelect = getIntent().getBooleanExtra("params2", false);

        if (isFromSelect) {
            initTitle("选择班级");
            // In select mode no request is made and no loading dialog is shown; initClazz still
            // calls dismiss at its end.
            userBeanList = (List<UserBean>) getIntent().getSerializableExtra("params1");
            List<ClassEntity> result = (List<ClassEntity>) getIntent().getSerializableExtra("CLAZZS");
            if (result != null) {
                // Comparing rhs to lhs sorts descending by createDate, so the entry with the
                // greater value comes first.
                Collections.sort(result, new Comparator<ClassEntity>() {
                    @Override
                    public int compare(ClassEntity lhs, ClassEntity rhs) {
                        return rhs.createDate.compareTo(lhs.createDate);
                    }
                });
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            classList.setLayoutManager(mLayoutManager);

            initClazz(result);

        } else {
            initTitle("切换班级");
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            classList.setLayoutManager(mLayoutManager);
            DialogManager.getInstance().showNetLoadingView(mContext);
            // Concatenating with "" turns the user id into the string the presenter takes.
            getPresenter().getClazzList(TApplication.getInstance().getUserId_2() + "", TApplication.getInstance().getToken());
        }
    }

    @Override
    public void loadClazzListSucess(List<UserBean> result) {
        this.userBeanList = result;
        new MyTask().execute(result);
    }

    /**
     * doInBackground converts and sorts off the main thread; onPostExecute then runs on the main
     * thread, where the views can be touched.
     */
    private class MyTask extends AsyncTask<List<UserBean>, Integer, List<ClassEntity>> {

        @Override
        protected List<ClassEntity> doInBackground(List<UserBean>... params) {
            // A null list skips the sort and reaches initClazz, which treats it like an empty one.
            List<ClassEntity> clazzList = CommityUtils.getClzzListFromUserList(params[0]);
            if (clazzList != null) {
                Collections.sort(clazzList, new Comparator<ClassEntity>() {
                    @Override
                    public int compare(ClassEntity lhs, ClassEntity rhs) {
                        return rhs.createDate.compareTo(lhs.createDate);
                    }
                });
            }
            return clazzList;
        }

        @Override
        protected void onPostExecute(List<ClassEntity> result) {
            initClazz(result);
        }
    }

    private void initClazz(List<ClassEntity> result) {
        // The current class id lets the adapter know which class is selected now.
        long ClassId = TApplication.getInstance().clazzId;
        // With a null or empty list, no adapter or search watcher is set and only a toast is
        // shown.
        if (result == null || result.isEmpty()) {
            showToast("班级列表为空");
        } else {
            final SwitchClazzAdapter switchClazzAdapter = new SwitchClazzAdapter(result, ClassId, mNoDataView);
            switchClazzAdapter.setItemClick(new Action1<ClassEntity>() {
                @Override
                public void call(final ClassEntity classEntity) {

                    // The first tap flips isClick to true and starts the lookup. Taps before the
                    // lookup ends are logged and dropped.
                    if (!isClick) {
                        isClick = !isClick;
                        clickSelectClazz(classEntity);
                    } else {
                        LogUtil.e("已经点击了");
                    }
                }
            });
            classList.setAdapter(switchClazzAdapter);
            //进行搜索
            mClearEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each text change re-filters the adapter through its Filter with the current
                    // query.
                    switchClazzAdapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // This runs on both branches, closing the dialog shown by the non-select path.
        DialogManager.getInstance().dismissNetLoadingView();

    }

    @Override
    protected void initPermission() {

    }

    private void clickSelectClazz(final ClassEntity classEntity) {
        // The Observable emits one bean and completes. The lookup runs on an io thread, and
        // results arrive on the main thread.
        Observable.create(new Observable.OnSubscribe<UserBean>() {
            @Override
            public void call(Subscriber<? super UserBean> subscriber) {
                LogUtil.e("当前线程：" + Thread.currentThread().getName());
                UserBean bean = CommityUtils.getClazzInUser(userBeanList, classEntity.userid);
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBean>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted follows onNext, so selectClazz has already run before
                        // isClick flips back and taps are accepted again.
                        isClick = !isClick;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure also flips isClick back so that taps are not locked out, then a
                        // toast is shown.
                        isClick = !isClick;
                        showToast("加载数据失败");
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        selectClazz(classEntity, userBean);
                    }
                });
    }
}
