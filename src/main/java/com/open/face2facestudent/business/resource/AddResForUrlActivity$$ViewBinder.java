/*
 * Binds the views of AddResForUrlActivity's layout to its fields and routes clicks on the back
 * icon and the submit text to the activity's onClickView. bind looks up each view by id and casts
 * it into its field. It keeps the two clickable views in an InnerUnbinder so their listeners can
 * be detached. The two edit fields are only bound and get no listener. Calling unbind on the
 * returned unbinder clears listeners and fields; a second call throws.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class AddResForUrlActivity$$ViewBinder<T extends AddResForUrlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail, and the string names the field and method in that
    // message.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    unbinder.toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    // The submit text is both a field and a click source, so it is stored in rightTvView for
    // unbinding.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRight' and method 'onClickView'");
    target.mRight = finder.castView(view, R.id.right_tv, "field 'mRight'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The title and link inputs need no listener; the activity reads their text when submit is
    // clicked.
    view = finder.findRequiredView(source, R.id.res_url_title_tv, "field 'mTitleEdt'");
    target.mTitleEdt = finder.castView(view, R.id.res_url_title_tv, "field 'mTitleEdt'");
    view = finder.findRequiredView(source, R.id.res_url_tv, "field 'mUrlEdt'");
    target.mUrlEdt = finder.castView(view, R.id.res_url_tv, "field 'mUrlEdt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddResForUrlActivity> implements Unbinder {
    private T target;

    View toggleIvView;

    View rightTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled, so a stray click cannot reach the
     * activity after unbinding.
     */
    protected void unbind(T target) {
      toggleIvView.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      rightTvView.setOnClickListener(null);
      target.mRight = null;
      target.mTitleEdt = null;
      target.mUrlEdt = null;
    }
  }
}
