/*
 * Binds the main fragment's layout to the fragment's view fields and click handlers, and returns
 * an unbinder that undoes the work. bind looks up each view by id through the Finder, casts it
 * into the matching field of the target, and for clickable views stores the view in the unbinder
 * and attaches a debouncing listener that forwards to a fragment method. The unbinder holds the
 * target until its first unbind, which detaches every listener and nulls the fields; a second
 * unbind throws.
 */
package com.open.face2facestudent.business.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded in it as
    // soon as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails with an exception when the id is absent from the layout; the quoted
    // text names the field for that error message.
    view = finder.findRequiredView(source, R.id.home_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.home_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'introduceClass'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    // The view itself is kept because unbind must clear the listener on the view, and the target
    // field is nulled separately.
    unbinder.titleRightView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap on the scan button opens the
    // capture screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView' and method 'tryLoad'");
    target.mNoDataView = finder.castView(view, R.id.no_data_view, "field 'mNoDataView'");
    unbinder.noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryLoad();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mTemptyTv'");
    target.mTemptyTv = finder.castView(view, R.id.tv_empty, "field 'mTemptyTv'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mMainLayout'");
    target.mMainLayout = finder.castView(view, R.id.main_layout, "field 'mMainLayout'");
    view = finder.findRequiredView(source, R.id.new_point, "field 'new_point'");
    target.new_point = finder.castView(view, R.id.new_point, "field 'new_point'");
    view = finder.findRequiredView(source, R.id.new_notice_point, "field 'new_notice_point'");
    target.new_notice_point = finder.castView(view, R.id.new_notice_point, "field 'new_notice_point'");
    // toggle_iv has no field on the fragment, only a click handler, so the unbinder's reference is
    // the only handle kept on it.
    view = finder.findRequiredView(source, R.id.toggle_iv, "method 'shouMenu'");
    unbinder.toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
    // main_notice_layout and btn_schedule share onClickView; the clicked view p0 is passed so the
    // fragment can switch on its id.
    view = finder.findRequiredView(source, R.id.main_notice_layout, "method 'onClickView'");
    unbinder.noticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_schedule, "method 'onClickView'");
    unbinder.btnScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus every view that received a listener, since three of those views have no
   * field on the target to reach them through.
   */
  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    View titleRightView;

    View noDataView;

    View toggleView;

    View noticeLayoutView;

    View btnScheduleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Unbinding twice is rejected, because the target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target last makes unbind one-shot and releases the fragment.
      this.target = null;
    }

    /**
     * Listeners are removed through the stored views, so toggle_iv, main_notice_layout and
     * btn_schedule are detached even though they have no target fields.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mTitle = null;
      titleRightView.setOnClickListener(null);
      target.mTitleRight = null;
      noDataView.setOnClickListener(null);
      target.mNoDataView = null;
      target.mTemptyTv = null;
      target.mMainLayout = null;
      target.new_point = null;
      target.new_notice_point = null;
      toggleView.setOnClickListener(null);
      noticeLayoutView.setOnClickListener(null);
      btnScheduleView.setOnClickListener(null);
    }
  }
}
