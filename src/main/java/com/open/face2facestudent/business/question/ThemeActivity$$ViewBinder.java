/*
 * Binds three views of ThemeActivity's layout into its annotated fields and returns an Unbinder
 * that nulls them again. bind looks up each view by id as required, casts it to the field's type
 * and assigns it on the target. The returned unbinder may be used only once.
 */
package com.open.face2facestudent.business.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.ninegrid.NineGridView;
import com.open.face2facestudent.R;

public class ThemeActivity$$ViewBinder<T extends ThemeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: a missing id fails with this field description rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.send_work_title, "field 'sendWorkTitle'");
    target.sendWorkTitle = finder.castView(view, R.id.send_work_title, "field 'sendWorkTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gv_pic, "field 'gvPic'");
    target.gvPic = finder.castView(view, R.id.gv_pic, "field 'gvPic'");
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass binder can return an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ThemeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields drops the activity's references to the bound views.
     */
    protected void unbind(T target) {
      target.sendWorkTitle = null;
      target.tvContent = null;
      target.gvPic = null;
    }
  }
}
