/*
 * Binds the activity's title-bar views: it looks up each view by id, stores the recycler view and
 * two text views in the activity's fields, and routes clicks on the right text and the toggle icon
 * to onViewClicked. The two clickable views are kept in the returned unbinder so that unbind can
 * detach their listeners and clear the fields. Unbinding works once; a second call throws.
 */
package com.open.face2facestudent.business.integral;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class IntegralSortActivity$$ViewBinder<T extends IntegralSortActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.right_tv, "field 'tvRight'");
    // Kept so that unbind can remove this listener later.
    unbinder.rightTvView = view;
    // Butter Knife's debouncing listener drops rapid repeated taps, so one quick double tap opens
    // the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    // The toggle icon has no field in the activity and is bound only for its click.
    view = finder.findRequiredView(source, R.id.toggle_iv, "method 'onViewClicked'");
    unbinder.toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IntegralSortActivity> implements Unbinder {
    private T target;

    View rightTvView;

    View toggleIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what lets the null check above catch a second call.
      this.target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;

      rightTvView.setOnClickListener(null);
      target.tvRight = null;
      target.tvTitle = null;

      toggleIvView.setOnClickListener(null);
    }
  }
}
