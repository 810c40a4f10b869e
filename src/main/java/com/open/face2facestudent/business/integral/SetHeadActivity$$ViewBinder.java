/*
 * Connects SetHeadActivity's layout to its fields and its click handler. bind finds four required
 * views and casts them into the activity's fields. It also attaches debounced click listeners to
 * three more views, and all three forward to the activity's single onClick. The returned unbinder
 * keeps those three click views so that unbind can later null the fields and detach the listeners,
 * and unbind works only once per bind.
 */
package com.open.face2facestudent.business.integral;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class SetHeadActivity$$ViewBinder<T extends SetHeadActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each quoted description names the field or method in the error that findRequiredView reports
    // when the id is missing from source, so every listed id must exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.set_head_tv, "field 'set_head_tv'");
    target.set_head_tv = finder.castView(view, R.id.set_head_tv, "field 'set_head_tv'");
    view = finder.findRequiredView(source, R.id.set_head_success, "field 'set_head_success'");
    target.set_head_success = finder.castView(view, R.id.set_head_success, "field 'set_head_success'");
    view = finder.findRequiredView(source, R.id.set_score_success, "field 'set_score_success'");
    target.set_score_success = finder.castView(view, R.id.set_score_success, "field 'set_score_success'");
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    // The activity has no field for this view, so it is kept on the unbinder; unbind needs it to
    // remove the listener.
    unbinder.cancelView = view;
    // Each of the three listeners is a DebouncingOnClickListener, so rapid repeat taps are
    // filtered before they reach the shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.carmer_tv, "method 'onClick'");
    unbinder.carmerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture_tv, "method 'onClick'");
    unbinder.pictureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SetHeadActivity> implements Unbinder {
    private T target;

    View cancelView;

    View carmerTvView;

    View pictureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the four bound fields, then detaches the listeners from the click views that were
     * stored during bind.
     */
    protected void unbind(T target) {
      target.iv_avatar = null;
      target.set_head_tv = null;
      target.set_head_success = null;
      target.set_score_success = null;

      cancelView.setOnClickListener(null);
      carmerTvView.setOnClickListener(null);
      pictureTvView.setOnClickListener(null);
    }
  }
}
