/*
 * Puts the views of StudentPersonalPageActivity's layout into the activity's fields, sends clicks
 * on three of them to its onClick, and undoes all of it on unbind. bind looks up each id through
 * the Finder and casts the view into the matching field. For the back button, the avatar and
 * touch_he it also records the View in the InnerUnbinder and attaches a debouncing click listener.
 * The returned InnerUnbinder keeps those three views so that unbind can detach their listeners
 * before it nulls every field. bind needs the layout to be in place already, because every lookup
 * is required.
 */
package com.open.face2facestudent.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facestudent.R;

public class StudentPersonalPageActivity$$ViewBinder<T extends StudentPersonalPageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each view with a listener can be recorded
    // on it as soon as it is bound.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source. The
    // description string names the field and the method so the error can point at them.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    unbinder.btnBackView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being dispatched, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onClick, which decides what to do from the
        // view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = finder.castView(view, R.id.personal_iamge, "field 'personalIamge'");
    unbinder.personalIamgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, only personal_name through person_unit_text are assigned to fields. They get
    // no listener, so the unbinder keeps no reference to their views.
    view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
    target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.person_gender_layout, "field 'personGenderLayout'");
    target.personGenderLayout = finder.castView(view, R.id.person_gender_layout, "field 'personGenderLayout'");
    view = finder.findRequiredView(source, R.id.xueduan_text, "field 'xueduanText'");
    target.xueduanText = finder.castView(view, R.id.xueduan_text, "field 'xueduanText'");
    view = finder.findRequiredView(source, R.id.person_xueduan_layout, "field 'personXueduanLayout'");
    target.personXueduanLayout = finder.castView(view, R.id.person_xueduan_layout, "field 'personXueduanLayout'");
    view = finder.findRequiredView(source, R.id.xueke_text, "field 'xuekeText'");
    target.xuekeText = finder.castView(view, R.id.xueke_text, "field 'xuekeText'");
    view = finder.findRequiredView(source, R.id.person_xueke_layout, "field 'personXuekeLayout'");
    target.personXuekeLayout = finder.castView(view, R.id.person_xueke_layout, "field 'personXuekeLayout'");
    view = finder.findRequiredView(source, R.id.intime_text, "field 'intimeText'");
    target.intimeText = finder.castView(view, R.id.intime_text, "field 'intimeText'");
    view = finder.findRequiredView(source, R.id.person_intime_layout, "field 'personIntimeLayout'");
    target.personIntimeLayout = finder.castView(view, R.id.person_intime_layout, "field 'personIntimeLayout'");
    view = finder.findRequiredView(source, R.id.banji_text, "field 'banjiText'");
    target.banjiText = finder.castView(view, R.id.banji_text, "field 'banjiText'");
    view = finder.findRequiredView(source, R.id.role, "field 'roleImageView'");
    target.roleImageView = finder.castView(view, R.id.role, "field 'roleImageView'");
    view = finder.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = finder.castView(view, R.id.touch_he, "field 'touch_he'");
    unbinder.touchHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userapp_text, "field 'userapp_text'");
    target.userapp_text = finder.castView(view, R.id.userapp_text, "field 'userapp_text'");
    view = finder.findRequiredView(source, R.id.person_unit_text, "field 'person_unit_text'");
    target.person_unit_text = finder.castView(view, R.id.person_unit_text, "field 'person_unit_text'");
    return unbinder;
  }

  /**
   * Builds the unbinder that bind fills in. It holds the target until unbind clears it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the three clickable views so the bindings can be reversed later.
   */
  protected static class InnerUnbinder<T extends StudentPersonalPageActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind and doubles as the "already cleared" marker.
     */
    private T target;

    /**
     * btnBackView, personalIamgeView and touchHeView are kept only so their click listeners can be
     * removed on unbind.
     */
    View btnBackView;

    View personalIamgeView;

    View touchHeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently repeating the work on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // unbind(target) runs while target is still set; only afterwards is the field nulled.
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared, so a late click can no longer call
     * onClick on an activity whose views are gone.
     */
    protected void unbind(T target) {
      btnBackView.setOnClickListener(null);
      target.btnBack = null;

      personalIamgeView.setOnClickListener(null);
      target.personalIamge = null;

      target.personalName = null;
      target.genderText = null;
      target.personGenderLayout = null;
      target.xueduanText = null;
      target.personXueduanLayout = null;
      target.xuekeText = null;
      target.personXuekeLayout = null;
      target.intimeText = null;
      target.personIntimeLayout = null;
      target.banjiText = null;
      target.roleImageView = null;
      touchHeView.setOnClickListener(null);
      target.touch_he = null;
      target.userapp_text = null;
      target.person_unit_text = null;
    }
  }
}
