package com.renlarel.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.renlarel.R;
import com.renlarel.presenter.Presenter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ToastUtils;

import butterknife.ButterKnife;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import rx.functions.Action1;

/**
 * Base fragment. Its presenter, named by @RequiresPresenter, is created in onCreate and destroyed
 * with the fragment; the fragment is the presenter's view while it is resumed. The view comes from
 * createViewByLayoutId() and is bound with ButterKnife before onViewCreated.
 */
public abstract class BaseFragment<P extends Presenter> extends Fragment {

    protected Context mContext;
    protected Activity mActivity;
    protected PtrFrameLayout mPtrFrame;
    protected ImmersionBar mImmersionBar;
    /**
     * For fragments that load on first show: mIsPrepared is set once the views exist, and
     * mIsFirstLoad cleared after the first load.
     */
    protected boolean mIsFirstLoad = true;
    protected boolean mIsPrepared;
    private View rootView;
    private P presenter;

    protected abstract int createViewByLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation != null) {
            try {
                presenter = (P) annotation.value().newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            presenter.create(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(createViewByLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Looks up a view in this fragment's layout.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Reloads the fragment's data; the fragments that load override it.
     */
    public void loadData() {
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Subclasses call this and then set the title bar on mImmersionBar and init() it.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    /**
     * Pull-to-refresh on the layout's R.id.ptr_layout: a pull calls onRefresh when checkCanRefresh
     * allows it; the caller ends it with mPtrFrame.refreshComplete(). The library's header shows the
     * pull (a frame without a header takes no pull).
     */
    protected void initPtrFrameLayout(final Action1<String> onRefresh) {
        mPtrFrame = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(mContext);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return checkCanRefresh(frame, content, header, content);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh.call("");
            }
        });
    }

    /**
     * True when contentView is scrolled to its top; content and header are the pull-to-refresh
     * frame's own children.
     */
    protected boolean checkCanRefresh(PtrFrameLayout frame, View content, View header, View contentView) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, contentView, header);
    }
}
