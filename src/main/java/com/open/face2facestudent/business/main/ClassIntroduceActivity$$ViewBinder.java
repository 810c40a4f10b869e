/*
 * Wires ClassIntroduceActivity's layout views into its fields and attaches the back-button click,
 * then undoes both. bind looks up each required id in source through the Finder, casts the view
 * when the field has a specific type, and stores it on target. For the back button it also keeps
 * the raw view in the unbinder so the listener can be removed later. The returned InnerUnbinder
 * can be unbound only once, because the first call sets its target to null and a second call
 * throws.
 */
package com.open.face2facestudent.business.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class ClassIntroduceActivity$$ViewBinder<T extends ClassIntroduceActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails during bind if the id is absent, so every id used here must exist in
    // the activity's layout; the description string names the field and method for that failure
    // message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onClickView'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    unbinder.btnBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps and forwards the rest to
    // onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.class_icon, "field 'classIcon'");
    target.classIcon = finder.castView(view, R.id.class_icon, "field 'classIcon'");
    view = finder.findRequiredView(source, R.id.class_title, "field 'classTitle'");
    target.classTitle = finder.castView(view, R.id.class_title, "field 'classTitle'");
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'mNoDataView'");
    target.mNoDataView = finder.castView(view, R.id.no_data_view, "field 'mNoDataView'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    // viewBlank is declared as a plain View, so it is assigned without a cast.
    target.viewBlank = view;
    view = finder.findRequiredView(source, R.id.ll_webview, "field 'll_webview'");
    target.ll_webview = finder.castView(view, R.id.ll_webview, "field 'll_webview'");
    return unbinder;
  }

  /**
   * Kept as an overridable hook so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ClassIntroduceActivity> implements Unbinder {
    private T target;

    /**
     * Holds the back button so unbind can detach its listener after target.btn_back has been
     * nulled.
     */
    View btnBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, which makes the operation one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Removing the listener first drops the anonymous listener's reference to the activity
      // before the fields are cleared.
      btnBackView.setOnClickListener(null);
      target.btn_back = null;
      target.mWebView = null;
      target.classIcon = null;
      target.classTitle = null;
      target.mNoDataView = null;
      target.ll_top = null;
      target.viewBlank = null;
      target.ll_webview = null;
    }
  }
}
