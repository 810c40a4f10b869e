/*
 * Binds WriteWorkActivity's fields to views looked up by id in a source, and routes taps on five
 * of those views to the activity's doBack or onClickView. bind fills the target's fields one after
 * another. It also records each view that got a click listener in an InnerUnbinder, which it
 * returns. The activity must keep that unbinder: calling its unbind later clears the listeners and
 * nulls the fields. A second call fails.
 */
package com.open.face2facestudent.business.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.slidinglayer.SlidingLayer;
import com.open.face2facestudent.R;

public class WriteWorkActivity$$ViewBinder<T extends WriteWorkActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field is declared as plain View, so no castView check is needed.
    view = finder.findRequiredView(source, R.id.line_v, "field 'titleLine'");
    target.titleLine = view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    // castView converts the found view to the field's declared type, for example ImageView here.
    // The id and description are passed only to report a failed cast.
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    // Kept on the unbinder so unbind can detach this listener later. Unbinding needs the view
    // itself, since the target's field will already be nulled.
    unbinder.doBackView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick. This stops a
    // double tap from running doBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.savelocal_iv, "field 'mSaveLocalIV' and method 'onClickView'");
    target.mSaveLocalIV = finder.castView(view, R.id.savelocal_iv, "field 'mSaveLocalIV'");
    unbinder.saveLocalView = view;
    // savelocal_iv, right_tv, upload_img_btn and upload_ext_btn all call onClickView with the
    // tapped view. The activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.footer_layout, "field 'footer_layout'");
    target.footer_layout = finder.castView(view, R.id.footer_layout, "field 'footer_layout'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'onClickView'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    unbinder.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.send_work_title_edt, "field 'mTitleEdt'");
    target.mTitleEdt = finder.castView(view, R.id.send_work_title_edt, "field 'mTitleEdt'");
    view = finder.findRequiredView(source, R.id.upload_img_btn, "field 'uploadImgBtn' and method 'onClickView'");
    target.uploadImgBtn = finder.castView(view, R.id.upload_img_btn, "field 'uploadImgBtn'");
    unbinder.uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_ext_btn, "field 'uploadExtBtn' and method 'onClickView'");
    target.uploadExtBtn = finder.castView(view, R.id.upload_ext_btn, "field 'uploadExtBtn'");
    unbinder.uploadExtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.extLayout, "field 'extLayout'");
    target.extLayout = view;
    view = finder.findRequiredView(source, R.id.extRecyclerView, "field 'extRecyclerView'");
    target.extRecyclerView = finder.castView(view, R.id.extRecyclerView, "field 'extRecyclerView'");
    view = finder.findRequiredView(source, R.id.slidingLayer, "field 'mSlidingLayer'");
    target.mSlidingLayer = finder.castView(view, R.id.slidingLayer, "field 'mSlidingLayer'");
    view = finder.findRequiredView(source, R.id.layoutBtnBg, "field 'layoutBtnBg'");
    target.layoutBtnBg = view;
    view = finder.findRequiredView(source, R.id.popMenuBg, "field 'popMenuBg'");
    target.popMenuBg = view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, along with the five clickable views bind stored. Those view
   * fields are package-private so bind can set them directly.
   */
  protected static class InnerUnbinder<T extends WriteWorkActivity> implements Unbinder {
    private T target;

    View doBackView;

    View saveLocalView;

    View rightView;

    View uploadImgView;

    View uploadExtView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final wrapper: it clears the target reference after unbinding, so a repeated call hits the
     * null check and throws instead of touching views twice.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears each listener next to its field. The fields are nulled in the same order bind
     * assigned them.
     */
    protected void unbind(T target) {
      target.titleLine = null;
      doBackView.setOnClickListener(null);
      target.mTitleLeft = null;
      saveLocalView.setOnClickListener(null);
      target.mSaveLocalIV = null;
      target.mTitle = null;
      target.footer_layout = null;
      rightView.setOnClickListener(null);
      target.mTitleRight = null;
      target.mTitleEdt = null;
      uploadImgView.setOnClickListener(null);
      target.uploadImgBtn = null;
      uploadExtView.setOnClickListener(null);
      target.uploadExtBtn = null;
      target.extLayout = null;
      target.extRecyclerView = null;
      target.mSlidingLayer = null;
      target.layoutBtnBg = null;
      target.popMenuBg = null;
    }
  }
}
