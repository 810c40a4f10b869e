/*
 * Butter Knife binder for CoursesManagerActivity. bind looks up each required view by id, casts it
 * into the activity's field and attaches click handlers for the back and add actions. It returns
 * an InnerUnbinder that detaches those handlers and nulls the fields when the screen is torn down.
 */
package com.open.face2facestudent.business.courses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facestudent.R;

public class CoursesManagerActivity$$ViewBinder<T extends CoursesManagerActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if the layout lacks the id, so the layout
   * and the field list must stay in step.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.<ImageView>castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.titleLeftView = view;
    // The debouncing listener collapses rapid repeat taps, so doBack is not run twice from one
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'addCourses'");
    target.mTitleRight = finder.<TextView>castView(view, R.id.right_tv, "field 'mTitleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCourses();
      }
    });
    view = finder.findRequiredView(source, R.id.courses_sw_recycler, "field 'mSWRecyclerView'");
    target.mSWRecyclerView = finder.<SwipeMenuRecyclerView>castView(view, R.id.courses_sw_recycler, "field 'mSWRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    target.mNoDataView = finder.<LinearLayout>castView(view, R.id.no_data_view, "field 'mNoDataView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the two clickable views, because their listeners must be removed on
   * unbind.
   */
  protected static class InnerUnbinder<T extends CoursesManagerActivity> implements Unbinder {
    private T target;

    View titleLeftView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once. Nulling target makes a second call throw "Bindings already cleared."
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      titleLeftView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      titleRightView.setOnClickListener(null);
      target.mTitleRight = null;
      target.mSWRecyclerView = null;
      target.mNoDataView = null;
    }
  }
}
