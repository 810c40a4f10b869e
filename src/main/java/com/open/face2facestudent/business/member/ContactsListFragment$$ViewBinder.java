/*
 * Binds the contact list fragment's list, search box and empty-state view to its fields by id. It
 * also sends clicks on the chat-group entry to onViewClicked. bind stores each view on the target
 * and keeps the clicked view in the returned unbinder, so unbind can clear the fields and detach
 * the listener once.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facestudent.R;

public class ContactsListFragment$$ViewBinder<T extends ContactsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when no view with this id exists
    // in source.
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.contact_list, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.ed_query, "field 'ed_query'");
    target.ed_query = finder.castView(view, R.id.ed_query, "field 'ed_query'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.no_data_view = finder.castView(view, R.id.no_data_view, "field 'no_data_view'");
    view = finder.findRequiredView(source, R.id.tv_intochatgroup, "method 'onViewClicked'");
    // The clicked view is not a field on the fragment, so the unbinder keeps it to clear its
    // listener later.
    unbinder.view = view;
    // The debouncing listener drops rapid repeat clicks, so the chat-group screen is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ContactsListFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of running again, and target is set to null afterwards so
      // the binder no longer holds the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSwipeMenuRecyclerView = null;
      target.ed_query = null;
      target.no_data_view = null;

      view.setOnClickListener(null);
    }
  }
}
