/*
 * Looks up every view ResourceFragment needs by resource id, stores each in the fragment's fields,
 * and wires the avatar and right-hand title button to the fragment's doBack. The returned
 * InnerUnbinder reverses this. It keeps its own references to the two clickable views so it can
 * detach their listeners while the fragment's fields are being nulled. It accepts only one unbind
 * call.
 */
package com.open.face2facestudent.business.resource;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class ResourceFragment$$ViewBinder<T extends ResourceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.mTitleLayout = view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.toggleIvView = view;
    // The debouncing listener forwards the click to doBack and suppresses rapid repeated clicks on
    // the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doBack(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    // Both toggle_iv and right_tv go to the same doBack, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'doBack'");
    target.right_tv = finder.castView(view, R.id.right_tv, "field 'right_tv'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doBack(view);
      }
    });
    view = finder.findRequiredView(source, R.id.res_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.res_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.new_point, "field 'new_point'");
    target.new_point = finder.castView(view, R.id.new_point, "field 'new_point'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ResourceFragment> implements Unbinder {
    private T target;

    View toggleIvView;

    View rightTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleLayout = null;
      // Listeners are removed through the unbinder's own view references because this same method
      // nulls the fragment's mTitleLeft and right_tv fields.
      toggleIvView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      rightTvView.setOnClickListener(null);
      target.right_tv = null;
      target.mRecyclerView = null;
      target.new_point = null;
    }
  }
}
