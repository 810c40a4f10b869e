/*
 * Binds the six annotated view fields of a WorkActivity by looking up each id on the source and
 * casting it to the field's type. Four of those views (toggle_iv, work_share_iv, work_delete_iv,
 * work_btn) also get debounced click listeners that call doBack, doShare, delete and writeWork on
 * the target. bind returns an InnerUnbinder that remembers those four clickable views. Calling its
 * unbind detaches their listeners and nulls every bound field, and it can succeed only once per
 * bind.
 */
package com.open.face2facestudent.business.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class WorkActivity$$ViewBinder<T extends WorkActivity> implements ViewBinder<T> {

  /**
   * Every lookup here is required, so a layout that lacks any of these ids makes binding fail at
   * that lookup instead of leaving a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any view is found so each clickable view can be recorded on
    // it as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    // The view is kept on the unbinder, not read back from target.mTitleLeft, so unbind can still
    // reach it to remove the listener.
    unbinder.doBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.work_share_iv, "field 'mWorkShareIv' and method 'doShare'");
    target.mWorkShareIv = finder.castView(view, R.id.work_share_iv, "field 'mWorkShareIv'");
    unbinder.doShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doShare();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.work_delete_iv, "field 'mDeleteIv' and method 'delete'");
    target.mDeleteIv = finder.castView(view, R.id.work_delete_iv, "field 'mDeleteIv'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.work_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.work_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.work_btn, "field 'mWorkBtn' and method 'writeWork'");
    target.mWorkBtn = finder.castView(view, R.id.work_btn, "field 'mWorkBtn'");
    unbinder.writeWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writeWork();
      }
    });
    view = finder.findRequiredView(source, R.id.work_btn_layout, "field 'mWorkBtnLayout'");
    target.mWorkBtnLayout = finder.castView(view, R.id.work_btn_layout, "field 'mWorkBtnLayout'");
    return unbinder;
  }

  /**
   * This is an overridable hook so a subclass binder can supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends WorkActivity> implements Unbinder {
    /**
     * This holds a reference until unbind; it is then set to null, and that null is what marks the
     * bindings as cleared.
     */
    private T target;

    /**
     * doBackView and the three View fields below hold the views that carry click listeners, so
     * unbind can detach them.
     */
    View doBackView;

    View doShareView;

    View deleteView;

    View writeWorkView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This is final so the one-shot guard cannot be bypassed; a second call finds target null and
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This mirrors bind field by field: each listener is removed before its field is nulled, and
     * the fields without listeners are simply nulled.
     */
    protected void unbind(T target) {
      doBackView.setOnClickListener(null);
      target.mTitleLeft = null;
      doShareView.setOnClickListener(null);
      target.mWorkShareIv = null;
      target.mTitle = null;
      deleteView.setOnClickListener(null);
      target.mDeleteIv = null;
      target.mRecyclerView = null;
      writeWorkView.setOnClickListener(null);
      target.mWorkBtn = null;
      target.mWorkBtnLayout = null;
    }
  }
}
