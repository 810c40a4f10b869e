/*
 * Binds StudentFragment's annotated view fields by finding each id in the source through a
 * ButterKnife Finder and casting the view to the field's type. It also wires the click handlers on
 * the avatar and on the right title text. bind returns an InnerUnbinder that keeps those two
 * clickable views, so a later unbind can detach their listeners and set every bound field on the
 * fragment back to null.
 */
package com.open.face2facestudent.business.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class StudentFragment$$ViewBinder<T extends StudentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the clickable views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.rl_headtop, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    // findRequiredView throws for a missing id rather than returning null. The message names both
    // the field and the click method that depend on this view.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'iv_toggle' and method 'shouMenu'");
    target.iv_toggle = finder.castView(view, R.id.toggle_iv, "field 'iv_toggle'");
    unbinder.toggleIvView = view;
    // The debouncing listener lets only one of several taps in quick succession through, so a
    // double tap calls shouMenu once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
    view = finder.findRequiredView(source, R.id.new_point, "field 'mNewPoint'");
    target.mNewPoint = finder.castView(view, R.id.new_point, "field 'mNewPoint'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'introduceClass'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
    view = finder.findRequiredView(source, R.id.student_top_iv, "field 'mTopBgView'");
    target.mTopBgView = finder.castView(view, R.id.student_top_iv, "field 'mTopBgView'");
    view = finder.findRequiredView(source, R.id.home_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StudentFragment> implements Unbinder {
    private T target;

    View toggleIvView;

    View rightTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of touching the
      // fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleLayout = null;
      target.mTitle = null;
      // The views stored during bind are used to drop the click listeners, which hold references
      // to the target fragment.
      toggleIvView.setOnClickListener(null);
      target.iv_toggle = null;
      target.mNewPoint = null;
      rightTvView.setOnClickListener(null);
      target.mTitleRight = null;
      target.mTopBgView = null;
      target.mRecyclerView = null;
    }
  }
}
