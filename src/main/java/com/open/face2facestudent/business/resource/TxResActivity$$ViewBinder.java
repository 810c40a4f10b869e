/*
 * Binds TxResActivity's views. bind looks up the back icon, title and content views by id, assigns
 * them to the activity's fields, and connects the back icon to doBack through a debounced listener
 * kept in an InnerUnbinder. unbind works once. It removes that listener and nulls the three
 * fields, and any later call throws IllegalStateException.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class TxResActivity$$ViewBinder<T extends TxResActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string labels the field and method in the error raised when the required
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    
    view = finder.findRequiredView(source, R.id.tx_res, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.tx_res, "field 'mContent'");
    
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own unbinder with extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TxResActivity> implements Unbinder {
    private T target;

    View toggleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after unbind(target) is what makes a second unbind throw.
      this.target = null;
    }

    protected void unbind(T target) {
      // toggleView was set in bind. Removing the listener drops its reference to the activity
      // before the fields are nulled.
      toggleView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      target.mContent = null;
    }
  }
}
