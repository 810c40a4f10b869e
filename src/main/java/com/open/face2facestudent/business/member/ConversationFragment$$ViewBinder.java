/*
 * Connects the six annotated view fields of ConversationFragment to views in its layout and clears
 * them again. bind looks each id up through the Finder, casts the view to the field's type and
 * stores it on the target. It then returns an InnerUnbinder holding the same target. Calling
 * unbind on that object nulls all six fields and forgets the target, so it works exactly once.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class ConversationFragment$$ViewBinder<T extends ConversationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The title layout field is typed as plain View, so no cast step is needed; the description
    // string names the field in the error if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.order_content, "field 'orderContent'");
    target.orderContent = finder.<LinearLayout>castView(view, R.id.order_content, "field 'orderContent'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'tv_toTxl'");
    target.tv_toTxl = finder.<TextView>castView(view, R.id.right_tv, "field 'tv_toTxl'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.<TextView>castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'iv_toggle'");
    target.iv_toggle = finder.<SimpleDraweeView>castView(view, R.id.toggle_iv, "field 'iv_toggle'");
    view = finder.findRequiredView(source, R.id.new_point, "field 'new_point'");
    target.new_point = finder.<ImageView>castView(view, R.id.new_point, "field 'new_point'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ConversationFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleLayout = null;
      target.orderContent = null;
      target.tv_toTxl = null;
      target.title_tv = null;
      target.iv_toggle = null;
      target.new_point = null;
    }
  }
}
