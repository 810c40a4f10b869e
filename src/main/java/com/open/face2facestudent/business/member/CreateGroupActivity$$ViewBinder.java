/*
 * Binds the fields of a CreateGroupActivity to views looked up by resource id and sends clicks on
 * six of those views to the target's onClickView. bind walks the ids in a fixed order, casts each
 * required view to its field's type and stores each clickable view on the InnerUnbinder it
 * returns. That unbinder keeps the target and those six views; one call to unbind nulls every
 * bound field and detaches the six listeners, and a second call throws.
 */
package com.open.face2facestudent.business.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class CreateGroupActivity$$ViewBinder<T extends CreateGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is found; a
    // subclass can override createUnbinder to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if source has no view with this id, and the description string
        // names the field and method that needed it, so one missing view stops the whole bind.
        view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
        target.mTitleLeft = (ImageView) finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
        // Kept so unbind can remove this listener later; views bound without a click handler are
        // never stored here.
        unbinder.titleLeftView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickView(p0);
          }
        });
    // Field-only binding: no listener is set, so nothing needs recording on the unbinder.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'onClickView'");
        target.mTitleRight = (TextView) finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
        unbinder.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.send_work_title_edt, "field 'mTitleEdt'");
        target.mTitleEdt = (EditText) finder.castView(view, R.id.send_work_title_edt, "field 'mTitleEdt'");
    view = finder.findRequiredView(source, R.id.edit_speak_content, "field 'mAskEdt'");
        target.mAskEdt = (EditText) finder.castView(view, R.id.edit_speak_content, "field 'mAskEdt'");
    // The course, end-date, member-scope and selected-member rows are clickable containers; the
    // TextViews bound after each one hold the value shown inside that row.
    view = finder.findRequiredView(source, R.id.send_work_course_layout, "field 'mCourseRl' and method 'onClickView'");
        target.mCourseRl = (RelativeLayout) finder.castView(view, R.id.send_work_course_layout, "field 'mCourseRl'");
        unbinder.courseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.send_work_course_tv, "field 'mCourseTv'");
        target.mCourseTv = (TextView) finder.castView(view, R.id.send_work_course_tv, "field 'mCourseTv'");
    view = finder.findRequiredView(source, R.id.send_work_end_layout, "field 'mEndDataRl' and method 'onClickView'");
        target.mEndDataRl = (RelativeLayout) finder.castView(view, R.id.send_work_end_layout, "field 'mEndDataRl'");
        unbinder.endLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.send_work_end, "field 'mEndDateTv'");
        target.mEndDateTv = (TextView) finder.castView(view, R.id.send_work_end, "field 'mEndDateTv'");
    view = finder.findRequiredView(source, R.id.send_work_member_layout, "field 'mMemberRl' and method 'onClickView'");
        target.mMemberRl = (RelativeLayout) finder.castView(view, R.id.send_work_member_layout, "field 'mMemberRl'");
        unbinder.memberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.send_work_member_tv, "field 'mMemberTv'");
        target.mMemberTv = (TextView) finder.castView(view, R.id.send_work_member_tv, "field 'mMemberTv'");
    view = finder.findRequiredView(source, R.id.send_work_selected_layout, "field 'mSelectedRl' and method 'onClickView'");
        target.mSelectedRl = (RelativeLayout) finder.castView(view, R.id.send_work_selected_layout, "field 'mSelectedRl'");
        unbinder.selectedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickView(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'");
        target.mSelectedMemberTv = (TextView) finder.castView(view, R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'");
    view = finder.findRequiredView(source, R.id.send_work_end_tv, "field 'send_work_end_tv'");
        target.send_work_end_tv = (TextView) finder.castView(view, R.id.send_work_end_tv, "field 'send_work_end_tv'");
    // The caller must keep this unbinder and call unbind on it to release the views held by the
    // target.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and mirrors the six views that were given click listeners.
   */
  protected static class InnerUnbinder<T extends CreateGroupActivity> implements Unbinder {
    private T target;

        View titleLeftView;
        View titleRightView;
        View courseLayoutView;
        View endLayoutView;
        View memberLayoutView;
        View selectedLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target doubles as the "already unbound" flag, so a second unbind throws instead of
      // running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so if that throws, the bindings still count as
      // live.
      this.target = null;
    }

    /**
     * Assumes bind finished, because the six stored views are used without null checks; a subclass
     * overriding this should call super to keep the fields cleared.
     */
    protected void unbind(T target) {
      target.mTitleLeft = null;
      target.mTitle = null;
      target.mTitleRight = null;
      target.mTitleEdt = null;
      target.mAskEdt = null;
      target.mCourseRl = null;
      target.mCourseTv = null;
      target.mEndDataRl = null;
      target.mEndDateTv = null;
      target.mMemberRl = null;
      target.mMemberTv = null;
      target.mSelectedRl = null;
      target.mSelectedMemberTv = null;
      target.send_work_end_tv = null;

            // Removing the listeners drops the anonymous listeners' references to the target, so
            // the views no longer keep the activity reachable.
            titleLeftView.setOnClickListener(null);
            titleRightView.setOnClickListener(null);
            courseLayoutView.setOnClickListener(null);
            endLayoutView.setOnClickListener(null);
            memberLayoutView.setOnClickListener(null);
            selectedLayoutView.setOnClickListener(null);
    }
  }
}
