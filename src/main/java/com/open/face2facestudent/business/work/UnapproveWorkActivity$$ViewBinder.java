/*
 * Connects the pending-homework screen's views to its fields and its back icon to doBack. bind
 * looks up three required views by id, casts each into the matching field on the target, and gives
 * the back icon a debounced click listener. The returned InnerUnbinder keeps that icon so it can
 * later detach the listener and null all three fields.
 */
package com.open.face2facestudent.business.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class UnapproveWorkActivity$$ViewBinder<T extends UnapproveWorkActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One view serves both as the mTitleLeft field and as the click source for doBack.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.doBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.unapprove_work_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.unapprove_work_recyclerview, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UnapproveWorkActivity> implements Unbinder {
    private T target;

    View doBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target last makes any later unbind call throw instead of touching released
      // views.
      this.target = null;
    }

    /**
     * It is protected so that a subclass binder can clear its own bindings after calling super, as
     * the vote detail binder does.
     */
    protected void unbind(T target) {
      doBackView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      target.mRecyclerView = null;
    }
  }
}
