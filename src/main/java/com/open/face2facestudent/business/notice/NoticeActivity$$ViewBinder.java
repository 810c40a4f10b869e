/*
 * Connects NoticeActivity's fields to views in its layout and its two title-bar taps to doBack and
 * createNotice. bind looks up each id, casts it into the matching field and attaches debounced
 * click listeners. The returned InnerUnbinder holds the two clickable views, so unbind can remove
 * those listeners and null every field.
 */
package com.open.face2facestudent.business.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'createNotice'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.notice_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.notice_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * One instance is created per bind call; a non-null target means the bindings are still live.
   */
  protected static class InnerUnbinder<T extends NoticeActivity> implements Unbinder {
    private T target;

    View toggleIvView;

    View rightTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared after the first unbind, a second call throws rather than
      // repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared through the saved views, not the fields, since the fields are nulled
      // in the same pass.
      toggleIvView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      rightTvView.setOnClickListener(null);
      target.mTitleRight = null;
      target.mRecyclerView = null;
    }
  }
}
