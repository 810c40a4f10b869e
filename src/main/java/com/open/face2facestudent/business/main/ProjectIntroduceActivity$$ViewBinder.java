/*
 * Attaches debouncing click listeners to the four buttons of the project introduction screen, all
 * forwarding the clicked view to onClickEvent, and returns an unbinder that removes them. No
 * fields on the activity are assigned here. The unbinder works only once and throws on a second
 * unbind.
 */
package com.open.face2facestudent.business.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class ProjectIntroduceActivity$$ViewBinder<T extends ProjectIntroduceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each button is stored in the unbinder so unbind can clear its listener; all four pass the
    // clicked view so onClickEvent can switch on its id.
    view = finder.findRequiredView(source, R.id.btn_project, "method 'onClickEvent'");
    unbinder.btnProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_organization, "method 'onClickEvent'");
    unbinder.btnOrganizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_class, "method 'onClickEvent'");
    unbinder.btnClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_life, "method 'onClickEvent'");
    unbinder.btnLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProjectIntroduceActivity> implements Unbinder {
    private T target;

    View btnProjectView;

    View btnOrganizationView;

    View btnClassView;

    View btnLifeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind is rejected because the first cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only listeners are removed; the activity's fields are left as they are.
     */
    protected void unbind(T target) {
      btnProjectView.setOnClickListener(null);
      btnOrganizationView.setOnClickListener(null);
      btnClassView.setOnClickListener(null);
      btnLifeView.setOnClickListener(null);
    }
  }
}
