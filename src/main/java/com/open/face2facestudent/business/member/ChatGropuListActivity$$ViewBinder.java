/*
 * Holds the view binding for the discussion group list screen. bind looks up the required
 * RecyclerView and title-bar back image in the source, casts them and stores them in the
 * activity's fields. It returns an InnerUnbinder that nulls those same fields, so the activity
 * must not touch them after unbinding.
 */
package com.open.face2facestudent.business.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class ChatGropuListActivity$$ViewBinder<T extends ChatGropuListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.chat_recyclerview, "field 'chatRecyclerview'");
    target.chatRecyclerview = (RecyclerView) finder.castView(view, R.id.chat_recyclerview, "field 'chatRecyclerview'");
    view = finder.findRequiredView(source, R.id.title_left_iv, "field 'backImage'");
    target.backImage = (ImageView) finder.castView(view, R.id.title_left_iv, "field 'backImage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChatGropuListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call fails fast here instead of
      // nulling fields on an already-released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.chatRecyclerview = null;
      target.backImage = null;
    }
  }
}
