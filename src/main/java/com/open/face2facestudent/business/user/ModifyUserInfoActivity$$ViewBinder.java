/*
 * Binds the profile-edit screen's title text, save text and back icon to the activity's fields by
 * id. The save and back views also get debounced click listeners that both forward to
 * target.onClick. bind returns an unbinder that keeps those two views so it can later detach their
 * listeners and null every bound field. The unbinder works once: after the first unbind its target
 * is null, and a second call throws.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class ModifyUserInfoActivity$$ViewBinder<T extends com.open.face2facestudent.business.user.ModifyUserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    // The description string names both the field and the click method, so a failed required
    // lookup points at both bindings.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onClick'");
    target.tvRight = finder.castView(view, R.id.right_tv, "field 'tvRight'");
    // Kept so unbind can remove the listener from this exact view after the field itself is
    // nulled.
    unbinder.rightView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = finder.castView(view, R.id.toggle_iv, "field 'ivToggle'");
    unbinder.toggleView = view;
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

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.user.ModifyUserInfoActivity> implements Unbinder {
    private T target;

    View rightView;

    View toggleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice is an error rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes listeners before nulling fields, and runs with the target captured before it is
     * cleared.
     */
    protected void unbind(T target) {
      target.tvTitle = null;

      rightView.setOnClickListener(null);
      target.tvRight = null;

      toggleView.setOnClickListener(null);
      target.ivToggle = null;
    }
  }
}
