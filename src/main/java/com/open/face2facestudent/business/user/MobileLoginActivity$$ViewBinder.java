/*
 * Binds the login screen's views to the activity's fields and sends clicks on four of them to the
 * activity's onClick. bind looks up each view by id and casts it into the target field. For each
 * clickable view it also keeps the view in an InnerUnbinder, so that its listener can be detached
 * later. The returned InnerUnbinder undoes all of this in one unbind call, which may run only once
 * per bind.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class MobileLoginActivity$$ViewBinder<T extends com.open.face2facestudent.business.user.MobileLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, so every listed view must
    // exist in the inflated layout before bind runs.
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'et_userphone'");
    target.et_userphone = finder.castView(view, R.id.et_userphone, "field 'et_userphone'");
    view = finder.findRequiredView(source, R.id.note_login, "field 'note_login' and method 'onClick'");
    target.note_login = finder.castView(view, R.id.note_login, "field 'note_login'");
    // The raw view is kept on the unbinder because unbind clears the listener through this stored
    // reference, not through the target's field.
    unbinder.noteLoginView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'onClick'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    unbinder.tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_login, "field 'account_login' and method 'onClick'");
    target.account_login = finder.castView(view, R.id.account_login, "field 'account_login'");
    unbinder.accountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_clean_name, "field 'img_clean_name'");
    target.img_clean_name = finder.castView(view, R.id.img_clean_name, "field 'img_clean_name'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
    unbinder.loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_copyright, "field 'mCopyright'");
    target.mCopyright = finder.castView(view, R.id.login_copyright, "field 'mCopyright'");
    return unbinder;
  }

  /**
   * Hook that lets a subclass of this binder supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.user.MobileLoginActivity> implements Unbinder {
    private T target;

    View noteLoginView;

    View tvGetcodeView;

    View accountLoginView;

    View loginBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is cleared below, a second unbind call fails here instead of touching the
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each stored click view has its listener set to null and every bound field is nulled, so the
     * activity no longer holds the views after unbinding.
     */
    protected void unbind(T target) {
      target.et_userphone = null;
      noteLoginView.setOnClickListener(null);
      target.note_login = null;
      tvGetcodeView.setOnClickListener(null);
      target.tv_getcode = null;
      accountLoginView.setOnClickListener(null);
      target.account_login = null;
      target.img_clean_name = null;
      target.password = null;
      loginBtnView.setOnClickListener(null);
      target.loginBtn = null;
      target.mCopyright = null;
    }
  }
}
