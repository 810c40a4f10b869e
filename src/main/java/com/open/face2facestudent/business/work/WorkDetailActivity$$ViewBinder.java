/*
 * Connects WorkDetailActivity to its layout. bind finds each required view by id and casts it into
 * the matching field of the activity. It also attaches debounced click listeners that call doBack
 * and sendCommon. The InnerUnbinder that bind returns keeps the two clickable views, so that
 * unbind can later detach their listeners and clear the fields. unbind may be called once, after
 * bind.
 */
package com.open.face2facestudent.business.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class WorkDetailActivity$$ViewBinder<T extends WorkDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;

    // This one view backs both the mTitleLeft field and the doBack click, so it is also stored in
    // the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    innerUnbinder.doBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");

    view = finder.findRequiredView(source, R.id.work_detail_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.work_detail_recyclerview, "field 'mRecyclerView'");

    view = finder.findRequiredView(source, R.id.work_detail_comment_edt, "field 'mCommentEdt'");
    target.mCommentEdt = finder.castView(view, R.id.work_detail_comment_edt, "field 'mCommentEdt'");
    view = finder.findRequiredView(source, R.id.work_detail_bottom, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.work_detail_bottom, "field 'mBottomLayout'");
    // The comment button is bound only for its click and not to a field, so the unbinder holds the
    // only reference to it here.
    view = finder.findRequiredView(source, R.id.work_detail_comment_btn, "method 'sendCommon'");
    innerUnbinder.sendCommonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCommon();
      }
    });
    return innerUnbinder;
  }

  /** Creates an unbinder for the view bindings of WorkDetailActivity. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WorkDetailActivity> implements Unbinder {
    private T target;

    View doBackView;
    View sendCommonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listeners from the two stored views and sets to null each field that bind
     * filled.
     */
    protected void unbind(T target) {
      doBackView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      target.mRecyclerView = null;
      target.mCommentEdt = null;
      target.mBottomLayout = null;
      sendCommonView.setOnClickListener(null);
    }
  }
}
