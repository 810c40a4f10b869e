/*
 * Finds the activity's layout views by resource id, casts them and stores them in its fields. Five
 * of these views also get a click listener that hands each click to the activity's onViewClicked.
 * It returns an unbinder that later removes those listeners and clears every field. The unbinder
 * is filled during bind, so bind must run before unbind.
 */
package com.open.face2facestudent.business.picturewall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureWallListActivity$$ViewBinder<T extends PictureWallListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be saved into it as soon as it
    // is found; unbind later needs these saved views to remove their listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text labels the view in the error raised if the id is missing from source or
    // the view has the wrong type, so an absent view fails right here and not later as a null
    // field.
    view = (View) finder.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.title_layout = (RelativeLayout) finder.castView(view, R.id.title_layout, "field 'title_layout'");
    view = (View) finder.findRequiredView(source, R.id.ptr_layout, "field 'ptr_layout'");
    target.ptr_layout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_layout, "field 'ptr_layout'");
    view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottom_layout'");
    target.bottom_layout = (RelativeLayout) finder.castView(view, R.id.bottom_layout, "field 'bottom_layout'");
    // The description names both a field and a method because this view is stored and also listens
    // for clicks; it is saved in the unbinder before its listener is attached.
    view = (View) finder.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) finder.castView(view, R.id.right_tv, "field 'tvRight'");
    unbinder.rightTvView = view;
    // The debouncing listener ignores further clicks that come in right after one it has accepted;
    // all five clickable views share the same target method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scond_right_iv, "field 'mScondRightIv' and method 'onViewClicked'");
    target.mScondRightIv = (ImageView) finder.castView(view, R.id.scond_right_iv, "field 'mScondRightIv'");
    unbinder.scondRightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_takephoto, "field 'tv_takephoto' and method 'onViewClicked'");
    target.tv_takephoto = (TextView) finder.castView(view, R.id.tv_takephoto, "field 'tv_takephoto'");
    unbinder.tvTakephotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_natives, "field 'tv_natives' and method 'onViewClicked'");
    target.tv_natives = (TextView) finder.castView(view, R.id.tv_natives, "field 'tv_natives'");
    unbinder.tvNativesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = (ImageView) finder.castView(view, R.id.toggle_iv, "field 'ivToggle'");
    unbinder.toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The title and list views are only stored, not given listeners, so the unbinder keeps no
    // reference to them.
    view = (View) finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv_piclist, "field 'rvPiclist'");
    target.rvPiclist = (RecyclerView) finder.castView(view, R.id.rv_piclist, "field 'rvPiclist'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PictureWallListActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    View rightTvView;

    View scondRightIvView;

    View tvTakephotoView;

    View tvNativesView;

    View toggleIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the double-unbind check cannot be skipped; a second call throws and leaves nothing
     * half cleared.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Listeners are removed through the views saved during bind, and each removal comes before the
     * matching target field is set to null.
     */
    protected void unbind(T target) {
      target.title_layout = null;
      target.ptr_layout = null;
      target.bottom_layout = null;
      rightTvView.setOnClickListener(null);
      target.tvRight = null;
      scondRightIvView.setOnClickListener(null);
      target.mScondRightIv = null;
      tvTakephotoView.setOnClickListener(null);
      target.tv_takephoto = null;
      tvNativesView.setOnClickListener(null);
      target.tv_natives = null;
      toggleIvView.setOnClickListener(null);
      target.ivToggle = null;
      target.tvTitle = null;
      target.rvPiclist = null;
    }
  }
}
