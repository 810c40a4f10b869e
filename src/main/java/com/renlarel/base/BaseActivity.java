package com.renlarel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.renlarel.R;
import com.renlarel.presenter.Presenter;
import com.renlarel.presenter.RequiresPresenter;
import com.renlarel.utils.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import rx.functions.Action1;

/**
 * Base screen. Its presenter, named by @RequiresPresenter, is created in onCreate and destroyed
 * with the screen; the screen is the presenter's view while it is resumed. It also sets up the
 * status bar and offers the title bar (core_title_bar ids), toolbar and pull-to-refresh helpers.
 */
public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity {

    protected Context mContext;
    protected Toolbar toolbar;
    protected PtrFrameLayout mPtrFrame;
    protected ImmersionBar mImmersionBar;
    private P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        RequiresPresenter annotation = getClass().getAnnotation(RequiresPresenter.class);
        if (annotation != null) {
            try {
                presenter = (P) annotation.value().newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            presenter.create(savedInstanceState);
        }
        mImmersionBar = ImmersionBar.with(this);
        if (isBlackFontStatusEnabled()) {
            mImmersionBar.statusBarDarkFont(true, 0.2f);
        }
        mImmersionBar.init();
    }

    /**
     * Runs after the subclass has set its layout: the layout's root is kept below the status bar
     * unless isFitSystemEnabled says otherwise.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (isFitSystemEnabled() && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    protected void onPause() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        mImmersionBar.destroy();
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * Screens drawn under the status bar (a picture header) return false.
     */
    protected boolean isFitSystemEnabled() {
        return true;
    }

    /**
     * Screens with a dark top return false to keep light status bar icons.
     */
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public void showToast(int resId) {
        ToastUtils.showShort(getString(resId));
    }

    /**
     * Toolbar title: R.id.toolbar with its R.id.toolbar_title, a back arrow that finishes the
     * screen. Layouts without R.id.toolbar get nothing.
     */
    protected void initTitle(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Title bar (the ids of core_title_bar): sets the title and makes the back icon call
     * defaultHanderBack. The title bar helpers do nothing when the layout lacks the view.
     */
    protected void initTitleText(String title) {
        TextView titleView = (TextView) findViewById(R.id.title_tv);
        if (titleView != null) {
            titleView.setText(title);
        }
        View back = findViewById(R.id.title_left_iv);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultHanderBack();
                }
            });
        }
    }

    /**
     * The title bar's back icon; finishes the screen unless overridden.
     */
    protected void defaultHanderBack() {
        finish();
    }

    protected void setTitleLeftText(String text, Action1<View> onClick) {
        setTitleText(R.id.title_left_tv, text, 0, onClick);
    }

    protected void setTitleRightText(String text, Action1<View> onClick) {
        setTitleText(R.id.right_tv, text, 0, onClick);
    }

    /**
     * The title with an icon after it; icon 0 shows none.
     */
    protected void setTitleCenterTextIcon(String text, int icon, Action1<View> onClick) {
        setTitleText(R.id.title_tv, text, icon, onClick);
    }

    protected void setTitleRigthIcon(int icon, Action1<View> onClick) {
        setTitleIcon(R.id.right_iv, icon, onClick);
    }

    protected void setTitleRightSecondIcon(int icon, Action1<View> onClick) {
        setTitleIcon(R.id.scond_right_iv, icon, onClick);
    }

    private void setTitleText(int id, String text, int icon, Action1<View> onClick) {
        TextView textView = (TextView) findViewById(id);
        if (textView != null) {
            textView.setText(text);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            showTitleView(textView, onClick);
        }
    }

    private void setTitleIcon(int id, int icon, Action1<View> onClick) {
        ImageView imageView = (ImageView) findViewById(id);
        if (imageView != null) {
            imageView.setImageResource(icon);
            showTitleView(imageView, onClick);
        }
    }

    /** A null onClick keeps the listener the view has, so the text can change under it. */
    private void showTitleView(View view, final Action1<View> onClick) {
        view.setVisibility(View.VISIBLE);
        if (onClick == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.call(v);
            }
        });
    }

    /**
     * Pull-to-refresh on the layout's R.id.ptr_layout: a pull while the content is at its top
     * calls onRefresh; the caller ends it with mPtrFrame.refreshComplete(). The library's header
     * shows the pull (a frame without a header takes no pull).
     */
    protected void initPtrFrameLayout(final Action1<String> onRefresh) {
        mPtrFrame = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh.call("");
            }
        });
    }
}
