/*
 * Connects NoticeDetailActivity's fields to the views of its layout and wires the back icon to
 * doBack. bind resolves each id in turn, casts it into the matching field and returns an
 * InnerUnbinder. Only the back icon gets a click listener, so it is the one view the unbinder
 * keeps for detaching. Unbinding nulls all nine fields so the activity no longer holds its views.
 */
package com.open.face2facestudent.business.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.ninegrid.NineGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required: if the inflated layout lacks any of these ids, binding fails with
    // the quoted field description instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.toggleIvView = view;
    // Debounced, so rapid repeated taps do not call doBack several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.notice_detail_title_tv, "field 'mNoticeTitleTv'");
    target.mNoticeTitleTv = finder.castView(view, R.id.notice_detail_title_tv, "field 'mNoticeTitleTv'");
    view = finder.findRequiredView(source, R.id.notice_detail_pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.notice_detail_pic, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.notice_detail_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.notice_detail_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.notice_detail_role_tv, "field 'mRoleNameTv'");
    target.mRoleNameTv = finder.castView(view, R.id.notice_detail_role_tv, "field 'mRoleNameTv'");
    view = finder.findRequiredView(source, R.id.notice_detail_date_tv, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.notice_detail_date_tv, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.notice_detail_content_tv, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.notice_detail_content_tv, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.notice_detail_ngv, "field 'mImgGv'");
    target.mImgGv = finder.castView(view, R.id.notice_detail_ngv, "field 'mImgGv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * One instance is created per bind; a non-null target means the bindings are still live.
   */
  protected static class InnerUnbinder<T extends NoticeDetailActivity> implements Unbinder {
    private T target;

    View toggleIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind makes a second call throw instead of touching
      // fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the saved view because mTitleLeft is set to null in the
      // same pass.
      toggleIvView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      target.mNoticeTitleTv = null;
      target.mPicIv = null;
      target.mNameTv = null;
      target.mRoleNameTv = null;
      target.mDateTv = null;
      target.mContentTv = null;
      target.mImgGv = null;
    }
  }
}
