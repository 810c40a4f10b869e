/*
 * Binds IntegralDetailActivity's title, list and empty views from the given source, and makes the
 * toggle_iv view call onViewClicked through a debouncing click listener. bind returns an
 * InnerUnbinder that holds the target and the toggle view. Its unbind clears the three fields and
 * removes the click listener, and it may be called only once.
 */
package com.open.face2facestudent.business.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class IntegralDetailActivity$$ViewBinder<T extends com.open.face2facestudent.business.integral.IntegralDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup carries the field or method description that is used in the error when
    // the id is missing.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rl_integrals, "field 'rlIntegrals'");
    target.rlIntegrals = finder.castView(view, R.id.rl_integrals, "field 'rlIntegrals'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.no_data_view = finder.castView(view, R.id.no_data_view, "field 'no_data_view'");
    view = finder.findRequiredView(source, R.id.toggle_iv, "method 'onViewClicked'");
    // Kept in the unbinder so unbind can later remove this listener.
    unbinder.toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.integral.IntegralDetailActivity> implements Unbinder {
    private T target;

    View toggleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.rlIntegrals = null;
      target.no_data_view = null;

      toggleView.setOnClickListener(null);
    }
  }
}
