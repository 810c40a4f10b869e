/*
 * Adds the share icon to the vote detail screen on top of the bindings that the questionnaire
 * detail binder already makes. bind lets the parent bind its views first. It then attaches a
 * debounced click on right_iv that calls shareClick, and keeps that view in its own unbinder so
 * the listener can be cleared later.
 */
package com.open.face2facestudent.business.vote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.open.face2facestudent.R;
import com.open.face2facestudent.business.questionnaire.QADetailActivity$$ViewBinder;

public class VoteDetailActivity$$ViewBinder<T extends VoteDetailActivity> extends QADetailActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast assumes the parent's bind returns the unbinder from createUnbinder, which this
    // class overrides to build its own InnerUnbinder subtype.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.right_iv, "method 'shareClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.shareClick();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VoteDetailActivity> extends QADetailActivity$$ViewBinder.InnerUnbinder<T> {
    View shareView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // The parent's bindings are cleared first, then the share listener is dropped, since the
      // anonymous listener keeps a reference to the activity.
      shareView.setOnClickListener(null);
    }
  }
}
