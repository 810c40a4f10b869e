/*
 * Binds four views of a SelectExpertActivity to its fields and routes taps on the back icon to the
 * activity's onClick. bind stores each view on the target and keeps the toggle_iv view on the
 * returned InnerUnbinder. That unbinder's unbind clears the fields, detaches the click listener,
 * and may run only once.
 */
package com.open.face2facestudent.business.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class SelectExpertActivity$$ViewBinder<T extends com.open.face2facestudent.business.member.SelectExpertActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SelectExpertActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = finder.castView(view, R.id.toggle_iv, "field 'ivToggle'");
    // The clickable view is kept on the unbinder itself, because unbind needs its own reference to
    // detach the listener.
    unbinder.ivToggleView = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still being
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.no_data_view = finder.castView(view, R.id.no_data_view, "field 'no_data_view'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.member.SelectExpertActivity> implements Unbinder {
    private T target;

    View ivToggleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target serves as the bound flag: non-null means bound, and null means unbind has already
      // run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.tvTitle = null;
      ivToggleView.setOnClickListener(null);
      target.ivToggle = null;
      target.no_data_view = null;
    }
  }
}
