/*
 * Binds the login activity's views for Butter Knife. bind looks up each required view in source by
 * id and casts it into the matching field of target. For the six clickable views it also attaches
 * a debouncing listener that forwards to target.onClick. Those six views are kept on an
 * InnerUnbinder, so unbind can detach their listeners and then null every bound field. The
 * unbinder works only once; a second unbind throws IllegalStateException.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class AccountLoginActivity$$ViewBinder<T extends AccountLoginActivity> implements ViewBinder<T> {
  /**
   * When an id is absent from source, findRequiredView fails with a message built from the
   * description string, so each field name appears in that text.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be recorded on it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.note_login, "field 'note_login' and method 'onClick'");
    target.note_login = finder.castView(view, R.id.note_login, "field 'note_login'");
    unbinder.noteLoginView = view;
    // DebouncingOnClickListener drops a click that arrives right after another debounced click, so
    // a fast double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.img_clean_name, "field 'img_clean_name' and method 'onClick'");
    target.img_clean_name = finder.castView(view, R.id.img_clean_name, "field 'img_clean_name'");
    unbinder.imgCleanNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_clean_pwd, "field 'img_clean_pwd' and method 'onClick'");
    target.img_clean_pwd = finder.castView(view, R.id.img_clean_pwd, "field 'img_clean_pwd'");
    unbinder.imgCleanPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'iv_toggle' and method 'onClick'");
    target.iv_toggle = finder.castView(view, R.id.toggle_iv, "field 'iv_toggle'");
    unbinder.toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.chk_show_pwd, "field 'chk_show_pwd' and method 'onClick'");
    target.chk_show_pwd = finder.castView(view, R.id.chk_show_pwd, "field 'chk_show_pwd'");
    unbinder.chkShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    unbinder.loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.account_login_copyright, "field 'mCopyright'");
    target.mCopyright = finder.castView(view, R.id.account_login_copyright, "field 'mCopyright'");
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.et_userphone, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.vcode, "field 'vCode'");
    target.vCode = finder.castView(view, R.id.vcode, "field 'vCode'");
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'getVCode'");
    target.getVCode = finder.castView(view, R.id.tv_getcode, "field 'getVCode'");
    // No cast is needed here because phoneLayout is declared as a plain View.
    view = finder.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout'");
    target.phoneLayout = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus its own references to the six clickable views, so listeners can still be
   * removed after the target's fields are cleared.
   */
  protected static class InnerUnbinder<T extends AccountLoginActivity> implements Unbinder {
    private T target;

    View noteLoginView;

    View imgCleanNameView;

    View imgCleanPwdView;

    View toggleIvView;

    View chkShowPwdView;

    View loginBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call reaches this throw
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the unbinder's own view references, while the target's fields
     * are nulled. This lets the activity's views be released. The method is protected, so a
     * subclass can extend the clearing.
     */
    protected void unbind(T target) {
      target.username = null;
      noteLoginView.setOnClickListener(null);
      target.note_login = null;
      target.tv_title = null;
      imgCleanNameView.setOnClickListener(null);
      target.img_clean_name = null;
      imgCleanPwdView.setOnClickListener(null);
      target.img_clean_pwd = null;
      toggleIvView.setOnClickListener(null);
      target.iv_toggle = null;
      chkShowPwdView.setOnClickListener(null);
      target.chk_show_pwd = null;
      target.password = null;
      loginBtnView.setOnClickListener(null);
      target.loginBtn = null;
      target.mCopyright = null;
      target.phoneNumber = null;
      target.vCode = null;
      target.getVCode = null;
      target.phoneLayout = null;
    }
  }
}
