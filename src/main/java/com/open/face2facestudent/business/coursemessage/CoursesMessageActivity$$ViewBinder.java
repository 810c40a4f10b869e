/*
 * Wires the activity's three view fields and its send-button click handler to views found in the
 * source, and returns an unbinder that later clears them. For each id, bind first looks up the
 * view with findRequiredView and then casts it with castView. It also stores the send button in
 * the unbinder so that unbind can detach its listener. An unbinder may be used once, and a second
 * unbind throws.
 */
package com.open.face2facestudent.business.coursemessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

// Generated code from Butter Knife. Do not modify!
public class CoursesMessageActivity$$ViewBinder<T extends com.open.face2facestudent.business.coursemessage.CoursesMessageActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.btn_send, "method 'clickEvent'");
    // The button is kept here so that unbind can remove its click listener later.
    unbinder.sendView = view;
    // The debouncing listener passes each accepted click to the activity's clickEvent through
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.coursemessage.CoursesMessageActivity> implements Unbinder {
    private T target;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target marks this unbinder as spent and drops its reference to the activity.
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.etInput = null;
      target.tvSubTitle = null;

      sendView.setOnClickListener(null);
    }
  }
}
