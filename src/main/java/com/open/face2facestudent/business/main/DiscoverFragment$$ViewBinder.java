/*
 * Connects DiscoverFragment's layout views to its fields and routes clicks on five of them to the
 * fragment's single onClick. bind finds each required id in source, casts it to the field's type
 * and assigns it. For each clickable view it also keeps the raw view in the unbinder and installs
 * a debouncing listener. unbind may run once: it removes those five listeners and nulls all seven
 * fields, and a second call throws.
 */
package com.open.face2facestudent.business.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes bind fail immediately; the description string names the field and the
    // click method for that failure message.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = finder.castView(view, R.id.toggle_iv, "field 'ivToggle'");
    unbinder.ivToggleView = view;
    // Each clickable view gets its own debouncing listener, and all of them forward to the same
    // onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The notice entry is bound in the same way, with its raw view kept for unbinding.
    view = finder.findRequiredView(source, R.id.ll_notify, "field 'llNotify' and method 'onClick'");
    target.llNotify = finder.castView(view, R.id.ll_notify, "field 'llNotify'");
    unbinder.llNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The course entry follows the same pattern, so its listener is removed in unbind as well.
    view = finder.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = finder.castView(view, R.id.ll_course, "field 'llCourse'");
    unbinder.llCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The work entry, bound and wired like the entries above it.
    view = finder.findRequiredView(source, R.id.ll_work, "field 'llWork' and method 'onClick'");
    target.llWork = finder.castView(view, R.id.ll_work, "field 'llWork'");
    unbinder.llWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The community entry is the last of the five clickable views.
    view = finder.findRequiredView(source, R.id.ll_community, "field 'llCommunity' and method 'onClick'");
    target.llCommunity = finder.castView(view, R.id.ll_community, "field 'llCommunity'");
    unbinder.llCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and sl_course are bound without listeners, so unbind only nulls them.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sl_course, "field 'sl_course'");
    // sl_course is declared as a plain View, so no cast is needed.
    target.sl_course = view;
    return unbinder;
  }

  /**
   * Kept as an overridable hook so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DiscoverFragment> implements Unbinder {
    private T target;

    /**
     * These raw view references let unbind detach the listeners after the target's fields have
     * been cleared.
     */
    View ivToggleView;

    View llNotifyView;

    View llCourseView;

    View llWorkView;

    View llCommunityView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already released, so a second unbind throws instead
      // of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Each listener removal is paired with clearing its field; the two non-clickable fields are
      // only nulled.
      ivToggleView.setOnClickListener(null);
      target.ivToggle = null;
      llNotifyView.setOnClickListener(null);
      target.llNotify = null;
      llCourseView.setOnClickListener(null);
      target.llCourse = null;
      llWorkView.setOnClickListener(null);
      target.llWork = null;
      llCommunityView.setOnClickListener(null);
      target.llCommunity = null;
      target.tv_title = null;
      target.sl_course = null;
    }
  }
}
