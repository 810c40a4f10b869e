/*
 * Looks up the five views of SendPicWallActivity in a source view, stores them in the activity's
 * fields, and wires the send and close views to the activity's onViewClicked through debounced
 * click listeners. bind returns an InnerUnbinder that keeps the two clickable views, so that
 * unbind can remove their listeners and then null every bound field. Each bind allows one unbind;
 * a second call throws because the target reference was cleared by the first.
 */
package com.open.face2facestudent.business.picturewall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class SendPicWallActivity$$ViewBinder<T extends SendPicWallActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout missing
    // any of these five ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.right_tv, "field 'tvRight'");
    // Kept on the unbinder because only it later removes this listener again.
    unbinder.view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = finder.castView(view, R.id.toggle_iv, "field 'ivToggle'");
    unbinder.view2131297355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_tv, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'ivPre'");
    target.ivPre = finder.castView(view, R.id.iv_pre, "field 'ivPre'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; the two view fields are package-visible so that bind can fill
   * them.
   */
  protected static class InnerUnbinder<T extends SendPicWallActivity> implements Unbinder {
    private T target;

    View view2131297114;

    View view2131297355;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed only from the two views that received one, before the activity's
      // fields are nulled.
      view2131297114.setOnClickListener(null);
      target.tvRight = null;
      view2131297355.setOnClickListener(null);
      target.ivToggle = null;
      target.tvTitle = null;
      target.etDesc = null;
      target.ivPre = null;
    }
  }
}
