/*
 * Binds five views of a QAResultActivity by resource id and clears them again. bind finds each
 * required view through the finder, casts it to the field's type and stores it on the target. It
 * returns an unbinder that holds the target. That unbinder's unbind nulls the same five fields and
 * then drops the target, so a second unbind throws.
 */
package com.open.face2facestudent.business.questionnaire;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class QAResultActivity$$ViewBinder<T extends QAResultActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView fails when the id is missing from the layout; the quoted
    // field name is used in that error message.
    view = finder.findRequiredView(source, R.id.qa_result_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.qa_result_recyclerview, "field 'mRecyclerView'");

    view = finder.findRequiredView(source, R.id.qa_result_stop_tv, "field 'mStopBtn'");
    target.mStopBtn = finder.castView(view, R.id.qa_result_stop_tv, "field 'mStopBtn'");

    view = finder.findRequiredView(source, R.id.notice_tv, "field 'notice_tv'");
    target.notice_tv = finder.castView(view, R.id.notice_tv, "field 'notice_tv'");

    view = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDatalayout'");
    target.mNoDatalayout = finder.castView(view, R.id.no_data_view, "field 'mNoDatalayout'");

    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mErrorTv'");
    target.mErrorTv = finder.castView(view, R.id.tv_empty, "field 'mErrorTv'");

    return unbinder;
  }

  /**
   * Protected, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends QAResultActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind fails fast
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned, so the activity no longer holds its views
     * after unbinding.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mStopBtn = null;
      target.notice_tv = null;
      target.mNoDatalayout = null;
      target.mErrorTv = null;
    }
  }
}
