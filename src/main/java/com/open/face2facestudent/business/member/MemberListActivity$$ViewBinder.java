/*
 * Binds two views of a MemberListActivity, the member list and the empty-state view, by resource
 * id; neither gets a listener. The returned unbinder nulls both fields on its first unbind and
 * throws on any later call.
 */
package com.open.face2facestudent.business.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class MemberListActivity$$ViewBinder<T extends MemberListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Throws if the view is absent, naming the field in the message.
    view = finder.findRequiredView(source, R.id.allmember_list, "field 'allmemberList'");
        target.allmemberList = (RecyclerView) finder.castView(view, R.id.allmember_list, "field 'allmemberList'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
        target.no_data_view = (LinearLayout) finder.castView(view, R.id.no_data_view, "field 'no_data_view'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MemberListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks bindings already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.allmemberList = null;
      target.no_data_view = null;
    }
  }
}
