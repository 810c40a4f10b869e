/*
 * Binds the views of AddResForPcActivity's layout to its fields and routes clicks on the back icon
 * and the PC-upload row to the activity's onClickView. bind looks up each view by id and casts it
 * into the matching field. It also keeps the two clickable views in an InnerUnbinder so their
 * listeners can be removed later. The returned unbinder clears listeners and fields, and may be
 * used only once.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class AddResForPcActivity$$ViewBinder<T extends AddResForPcActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, so the layout must hold every id
    // looked up here; the string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.toggleIvView = view;
    // Clicks go through ButterKnife's debouncing listener, which forwards them to the activity's
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.res_pc_layout, "field 'mLayout' and method 'onClickView'");
    target.mLayout = finder.castView(view, R.id.res_pc_layout, "field 'mLayout'");
    unbinder.resPcLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.res_pc_url, "field 'mUrl'");
    target.mUrl = finder.castView(view, R.id.res_pc_url, "field 'mUrl'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddResForPcActivity> implements Unbinder {
    private T target;

    View toggleIvView;

    View resPcLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the listeners first so the views stop calling into the activity, then drops every
     * bound field.
     */
    protected void unbind(T target) {
      toggleIvView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      resPcLayoutView.setOnClickListener(null);
      target.mLayout = null;
      target.mUrl = null;
    }
  }
}
