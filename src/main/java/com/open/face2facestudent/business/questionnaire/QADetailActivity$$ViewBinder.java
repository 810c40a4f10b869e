/*
 * Binds the share icon (R.id.right_iv) of a QADetailActivity to shareClick through a debounced
 * click listener, on top of the bindings made by the QAResultActivity binder. InnerUnbinder keeps
 * that view so that unbind can clear its listener after the parent's unbind has run.
 */
package com.open.face2facestudent.business.questionnaire;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.open.face2facestudent.R;

public class QADetailActivity$$ViewBinder<T extends QADetailActivity> extends QAResultActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder)super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.right_iv, "method 'shareClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  public static class InnerUnbinder<T extends QADetailActivity> extends QAResultActivity$$ViewBinder.InnerUnbinder<T> {
    View shareView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // The anonymous listener captures target, so clearing it ends the view's reference to the
      // activity.
      shareView.setOnClickListener(null);
    }
  }
}
