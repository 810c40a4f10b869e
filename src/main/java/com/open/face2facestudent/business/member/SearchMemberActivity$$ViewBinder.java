/*
 * Wires the views of a SearchMemberActivity to its fields and lets them be released later. bind
 * looks up each required view by id in source, casts it to the field's type, stores it on the
 * target, and returns an InnerUnbinder that holds the target. Calling unbind on that object nulls
 * the same five fields and drops the target, so it may be called only once.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.ClearEditText;
import com.renlarel.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facestudent.R;

public class SearchMemberActivity$$ViewBinder<T extends com.open.face2facestudent.business.member.SearchMemberActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, through an overridable factory method, so a
    // subclass can return its own InnerUnbinder subtype.
    SearchMemberActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from source. The quoted field name goes into
    // that error, and castView reuses it for a wrong-type error.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'iv_toggle'");
    target.iv_toggle = finder.castView(view, R.id.toggle_iv, "field 'iv_toggle'");
    view = finder.findRequiredView(source, R.id.contact_list, "field 'mSwipeMenuRecyclerView'");
    target.mSwipeMenuRecyclerView = finder.castView(view, R.id.contact_list, "field 'mSwipeMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.ed_query, "field 'ed_query'");
    target.ed_query = finder.castView(view, R.id.ed_query, "field 'ed_query'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'no_data_view'");
    target.no_data_view = finder.castView(view, R.id.no_data_view, "field 'no_data_view'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.member.SearchMemberActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so double unbinding is an error rather
      // than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.iv_toggle = null;
      target.mSwipeMenuRecyclerView = null;
      target.ed_query = null;
      target.no_data_view = null;
    }
  }
}
