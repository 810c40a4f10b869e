/*
 * Connects CreateCoursesActivity's annotated fields to its layout and routes clicks on the back
 * icon, the right title text and the lecturer row to doBack, create and selectLecturer. bind must
 * run after the layout is set, because every lookup is required and the finder fails on a missing
 * view. It keeps the three clickable views in the returned unbinder. unbind then removes those
 * click listeners and nulls every bound field, and it may run only once.
 */
package com.open.face2facestudent.business.courses;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class CreateCoursesActivity$$ViewBinder<T extends CreateCoursesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as its
    // listener is attached.
    CreateCoursesActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.backView = view;
    // A debouncing listener ignores a click that arrives while an earlier one is still pending, so
    // a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'create'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    unbinder.createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.create();
      }
    });
    view = finder.findRequiredView(source, R.id.create_courses_title_edt, "field 'mCoursesTitle'");
    target.mCoursesTitle = finder.castView(view, R.id.create_courses_title_edt, "field 'mCoursesTitle'");
    view = finder.findRequiredView(source, R.id.create_courses_tv, "field 'mlecturer'");
    target.mlecturer = finder.castView(view, R.id.create_courses_tv, "field 'mlecturer'");
    view = finder.findRequiredView(source, R.id.create_courses_lecturer_layout, "field 'mLecturerRl' and method 'selectLecturer'");
    target.mLecturerRl = finder.castView(view, R.id.create_courses_lecturer_layout, "field 'mLecturerRl'");
    unbinder.lecturerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectLecturer();
      }
    });
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CreateCoursesActivity> implements Unbinder {
    private T target;

    View backView;

    View createView;

    View lecturerLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A cleared target marks the bindings as already released, so a second unbind fails instead
      // of touching nulled fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the stored views rather than the target's fields, because
     * those fields are nulled in the same pass.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      createView.setOnClickListener(null);
      target.mTitleRight = null;
      target.mCoursesTitle = null;
      target.mlecturer = null;
      lecturerLayoutView.setOnClickListener(null);
      target.mLecturerRl = null;
    }
  }
}
