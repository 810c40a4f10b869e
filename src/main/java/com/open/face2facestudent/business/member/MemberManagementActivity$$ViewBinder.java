/*
 * Attaches the activity's views to its fields by resource id, wires two click listeners, and
 * returns an unbinder that later clears all of it. bind looks up each view through the Finder,
 * casts it to the field's type and assigns it to the target. For member_layout and note_layout it
 * also keeps the view in the unbinder and attaches a listener that forwards to target.onClick. The
 * returned InnerUnbinder holds the target until unbind() runs; unbind() nulls every bound field,
 * removes both listeners, and can succeed only once.
 */
package com.open.face2facestudent.business.member;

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

public class MemberManagementActivity$$ViewBinder<T extends com.open.face2facestudent.business.member.MemberManagementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MemberManagementActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.member_count, "field 'memberCount'");
    target.memberCount = finder.castView(view, R.id.member_count, "field 'memberCount'");
    view = finder.findRequiredView(source, R.id.member_layout, "field 'memberLayout' and method 'onClick'");
    target.memberLayout = finder.castView(view, R.id.member_layout, "field 'memberLayout'");
    // Kept so unbind can remove this listener later without looking the view up again.
    unbinder.memberLayoutView = view;
    // The debouncing listener forwards to the activity's single onClick, which tells the two
    // layouts apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.member_list, "field 'memberList'");
    target.memberList = finder.castView(view, R.id.member_list, "field 'memberList'");
    view = finder.findRequiredView(source, R.id.limit_time, "field 'limitTime'");
    target.limitTime = finder.castView(view, R.id.limit_time, "field 'limitTime'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.content_text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.note_layout, "field 'noteLayout' and method 'onClick'");
    target.noteLayout = finder.castView(view, R.id.note_layout, "field 'noteLayout'");
    unbinder.noteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.noaccept_switch, "field 'noaccept_switch'");
    target.noaccept_switch = finder.castView(view, R.id.noaccept_switch, "field 'noaccept_switch'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.member.MemberManagementActivity> implements Unbinder {
    private T target;

    View memberLayoutView;

    View noteLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call ends up here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Both listeners are removed through the views stored at bind time, so the unbinder is the
     * only holder of those views once the target's fields are cleared.
     */
    protected void unbind(T target) {
      target.memberCount = null;
      memberLayoutView.setOnClickListener(null);
      target.memberLayout = null;
      target.memberList = null;
      target.limitTime = null;
      target.contentText = null;
      noteLayoutView.setOnClickListener(null);
      target.noteLayout = null;
      target.noaccept_switch = null;
    }
  }
}
