/*
 * Wires the activity's view fields to views found by id in the given source, casting each to its
 * field's type, and puts debounced click listeners on four of them (back, delete, load and the
 * like layout), which all forward to the activity's onViewClicked. bind must run before the
 * activity touches any of these fields. It returns an InnerUnbinder that keeps the four clickable
 * views, so a later unbind can detach their listeners and null every field bind set; that unbinder
 * works once only.
 */
package com.open.face2facestudent.business.picturewall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.renlarel.common.view.likebutton.LikeButton;
import com.open.face2facestudent.R;

public class LargerPcitureActivity$$ViewBinder<T extends LargerPcitureActivity> implements ViewBinder<T> {
  /**
   * Looks up each view in a fixed order; findRequiredView throws, citing the quoted description,
   * if an id is missing from the source, and castView throws if the view has another type, so a
   * layout change fails here and not later as a null field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept because unbind must clear this listener after the target's field has been nulled.
    unbinder.ivBackView = view;
    // The debouncing listener drops rapid repeat clicks; doClick hands over the clicked view so
    // onViewClicked can switch on its id. ivDelete, ivLoad and like_layout follow the same
    // pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    unbinder.ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onViewClicked'");
    target.ivLoad = finder.castView(view, R.id.iv_load, "field 'ivLoad'");
    unbinder.ivLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zan, "field 'iv_zan'");
    target.iv_zan = finder.castView(view, R.id.iv_zan, "field 'iv_zan'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_uploader, "field 'tvUploader'");
    target.tvUploader = finder.castView(view, R.id.tv_uploader, "field 'tvUploader'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'onViewClicked'");
    target.like_layout = finder.castView(view, R.id.like_layout, "field 'like_layout'");
    unbinder.likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    view = finder.findRequiredView(source, R.id.rl_op, "field 'rl_op'");
    target.rl_op = finder.castView(view, R.id.rl_op, "field 'rl_op'");
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tv_photo_count'");
    target.tv_photo_count = finder.castView(view, R.id.tv_photo_count, "field 'tv_photo_count'");
    view = finder.findRequiredView(source, R.id.likeBtnLayout, "field 'likeBtnLayout'");
    target.likeBtnLayout = finder.castView(view, R.id.likeBtnLayout, "field 'likeBtnLayout'");
    view = finder.findRequiredView(source, R.id.likeBtnView, "field 'likeBtnView'");
    target.likeBtnView = finder.castView(view, R.id.likeBtnView, "field 'likeBtnView'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder that also clears
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends LargerPcitureActivity> implements Unbinder {
    private T target;

    /**
     * Set by bind for each view with a click binding; unbind calls setOnClickListener(null) on
     * them.
     */
    View ivBackView;

    View ivDeleteView;

    View ivLoadView;

    View likeLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check can't be skipped; the target is cleared after the field resets,
     * so a second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each click listener before nulling the matching field, so the activity holds no view
     * references afterwards; an override should call super to keep these resets.
     */
    protected void unbind(T target) {
      target.mViewPager = null;
      target.refreshLayout = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      ivDeleteView.setOnClickListener(null);
      target.ivDelete = null;
      ivLoadView.setOnClickListener(null);
      target.ivLoad = null;
      target.iv_zan = null;
      target.ivLike = null;
      target.tvUploader = null;
      target.tv_content = null;
      likeLayoutView.setOnClickListener(null);
      target.like_layout = null;
      target.rootView = null;
      target.rl_top = null;
      target.rl_bottom = null;
      target.rl_op = null;
      target.tv_photo_count = null;
      target.likeBtnLayout = null;
      target.likeBtnView = null;
    }
  }
}
