/*
 * Binds the scan button of the attachment upload screen to onClickView with a debounced listener.
 * It passes the tapped view through so the activity can switch on its id. No fields are bound, so
 * the InnerUnbinder only keeps the button in order to clear its listener. It throws if unbind is
 * called a second time.
 */
package com.open.face2facestudent.business.work;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class UploadExtActivity$$ViewBinder<T extends UploadExtActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without forward_scanf fails at bind time rather than on
    // a tap.
    view = finder.findRequiredView(source, R.id.forward_scanf, "method 'onClickView'");
    unbinder.scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClickView(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UploadExtActivity> implements Unbinder {
    private T target;

    View scanView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      scanView.setOnClickListener(null);
    }
  }
}
