/*
 * Connects the views of the personal page layout to the fields of a PersonalPageActivity and
 * routes clicks on seven of them to its onClick method. bind looks up each id in source, casts the
 * view and stores it on the target. For each clickable id it also attaches a debounced listener
 * and records the view in an InnerUnbinder. The unbinder keeps its own view references so it can
 * detach listeners independently of the target's fields, which it nulls. bind must run before
 * unbind, and unbind may run only once.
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

import com.open.face2facestudent.R;

/**
 * Generic over the activity subtype, so the same binding serves subclasses that inherit these
 * fields.
 */
public class PersonalPageActivity$$ViewBinder<T extends PersonalPageActivity> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of the fourteen ids makes binding
   * fail rather than leave a null field; the quoted text names the field and method in that
   * failure message.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The unbinder holds its own reference, so listener removal does not depend on the target's
    // field still pointing at this view.
    unbinder.btnBackView = view;
    // Debounced listener that filters rapid repeat clicks and forwards to the shared onClick,
    // which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = finder.castView(view, R.id.personal_iamge, "field 'personalIamge'");
    unbinder.personalImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are assigned but neither given a listener nor recorded in the unbinder;
    // unbind just clears their fields.
    view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
    target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.person_phone_layout, "field 'personPhoneLayout' and method 'onClick'");
    target.personPhoneLayout = finder.castView(view, R.id.person_phone_layout, "field 'personPhoneLayout'");
    unbinder.personPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.person_gender_layout, "field 'personGenderLayout' and method 'onClick'");
    target.personGenderLayout = finder.castView(view, R.id.person_gender_layout, "field 'personGenderLayout'");
    unbinder.personGenderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xueduan_text, "field 'xueduanText'");
    target.xueduanText = finder.castView(view, R.id.xueduan_text, "field 'xueduanText'");
    view = finder.findRequiredView(source, R.id.person_xueduan_layout, "field 'personXueduanLayout' and method 'onClick'");
    target.personXueduanLayout = finder.castView(view, R.id.person_xueduan_layout, "field 'personXueduanLayout'");
    unbinder.personXueduanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xueke_text, "field 'xuekeText'");
    target.xuekeText = finder.castView(view, R.id.xueke_text, "field 'xuekeText'");
    view = finder.findRequiredView(source, R.id.person_xueke_layout, "field 'personXuekeLayout' and method 'onClick'");
    target.personXuekeLayout = finder.castView(view, R.id.person_xueke_layout, "field 'personXuekeLayout'");
    unbinder.personXuekeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intime_text, "field 'intimeText'");
    target.intimeText = finder.castView(view, R.id.intime_text, "field 'intimeText'");
    view = finder.findRequiredView(source, R.id.person_intime_layout, "field 'personIntimeLayout' and method 'onClick'");
    target.personIntimeLayout = finder.castView(view, R.id.person_intime_layout, "field 'personIntimeLayout'");
    unbinder.personIntimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.banji_text, "field 'banjiText'");
    target.banjiText = finder.castView(view, R.id.banji_text, "field 'banjiText'");
    return unbinder;
  }

  /**
   * Hook for subclasses to supply an InnerUnbinder subtype that overrides unbind(T) to release
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the seven clickable views until unbind releases them.
   */
  protected static class InnerUnbinder<T extends PersonalPageActivity> implements Unbinder {
    private T target;

    View btnBackView;

    View personalImageView;

    View personPhoneLayoutView;

    View personGenderLayoutView;

    View personXueduanLayoutView;

    View personXuekeLayoutView;

    View personIntimeLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the protected unbind runs, so the guard above trips on any later call.
      target = null;
    }

    /**
     * For each clickable view the listener is removed through the stored view before the target's
     * field is nulled, so removal still works if that field was reassigned.
     */
    protected void unbind(T target) {
      btnBackView.setOnClickListener(null);
      target.btnBack = null;

      personalImageView.setOnClickListener(null);
      target.personalIamge = null;

      // Text views had no listener, so only their fields need clearing.
      target.personalName = null;
      target.phoneText = null;
      personPhoneLayoutView.setOnClickListener(null);
      target.personPhoneLayout = null;

      target.genderText = null;
      personGenderLayoutView.setOnClickListener(null);
      target.personGenderLayout = null;

      target.xueduanText = null;
      personXueduanLayoutView.setOnClickListener(null);
      target.personXueduanLayout = null;

      target.xuekeText = null;
      personXuekeLayoutView.setOnClickListener(null);
      target.personXuekeLayout = null;

      target.intimeText = null;
      personIntimeLayoutView.setOnClickListener(null);
      target.personIntimeLayout = null;

      target.banjiText = null;
    }
  }
}
