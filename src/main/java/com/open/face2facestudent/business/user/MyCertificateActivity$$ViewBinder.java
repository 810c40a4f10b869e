/*
 * Binds the certificate screen's list, its empty-state container and the empty-state text to the
 * activity's fields by id. None of these views has a listener, so the unbinder keeps only the
 * target. Unbinding nulls the three fields once; calling it a second time throws because the
 * target has already been cleared.
 */
package com.open.face2facestudent.business.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class MyCertificateActivity$$ViewBinder<T extends com.open.face2facestudent.business.user.MyCertificateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup stops binding here if the layout has no view with this id, naming the
    // field in the error.
    view = finder.findRequiredView(source, R.id.res_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.res_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.no_data_view, "field 'noDataView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.user.MyCertificateActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the target reference is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only field references are cleared; no listeners were attached, so there is nothing else to
     * detach.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.noDataView = null;
      target.tvEmpty = null;
    }
  }
}
