/*
 * Puts SwitchClassActivity's class list, search box and no-data view into its fields and nulls
 * them again on unbind. No listeners are attached, so the unbinder holds only the target. Each
 * lookup is required, so bind must follow setContentView. Calling unbind a second time throws
 * IllegalStateException instead of repeating the work.
 */
package com.open.face2facestudent.business.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.ClearEditText;
import com.open.face2facestudent.R;

public class SwitchClassActivity$$ViewBinder<T extends SwitchClassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.class_list, "field 'classList'");
    target.classList = finder.castView(view, R.id.class_list, "field 'classList'");
    view = finder.findRequiredView(source, R.id.ed_query, "field 'mClearEditText'");
    target.mClearEditText = finder.castView(view, R.id.ed_query, "field 'mClearEditText'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    target.mNoDataView = finder.castView(view, R.id.no_data_view, "field 'mNoDataView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SwitchClassActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" marker: it is nulled just after the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.classList = null;
      target.mClearEditText = null;
      target.mNoDataView = null;
    }
  }
}
