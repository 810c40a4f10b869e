/*
 * Binds each view that MyPersonalPageActivity exposes to its field by looking each id up through
 * the Finder, and sends clicks on seven of those views to the activity's single onClick method.
 * bind fills all the target's fields in one pass. It returns an InnerUnbinder that remembers the
 * clickable views, so that unbind can later detach their listeners and null every field. The
 * lookups are required ones, so a missing id makes bind fail instead of leaving a field null. The
 * unbinder can be used once; a second unbind call throws.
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

public class MyPersonalPageActivity$$ViewBinder<T extends MyPersonalPageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found, pairing every listener set below with a clear in unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only appears in the error raised when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    unbinder.btnBackView = view;
    // DebouncingOnClickListener ignores repeat clicks until a re-enable step it posts runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // Display-only views get no listener and no slot on the unbinder; unbind clears them through
    // the target's fields alone.
    view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
    target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.person_phone_layout, "field 'personPhoneLayout' and method 'onClick'");
    target.personPhoneLayout = finder.castView(view, R.id.person_phone_layout, "field 'personPhoneLayout'");
    unbinder.personPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.person_gender_layout, "field 'personGenderLayout' and method 'onClick'");
    target.personGenderLayout = finder.castView(view, R.id.person_gender_layout, "field 'personGenderLayout'");
    unbinder.personGenderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity field keeps its underscore name while the unbinder slot is camel case, so both
    // spellings have to be kept in step when either is renamed.
    view = finder.findRequiredView(source, R.id.person_unit_layout, "field 'person_unit_layout' and method 'onClick'");
    target.person_unit_layout = finder.castView(view, R.id.person_unit_layout, "field 'person_unit_layout'");
    unbinder.personUnitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unit_text, "field 'unit_text'");
    target.unit_text = finder.castView(view, R.id.unit_text, "field 'unit_text'");
    view = finder.findRequiredView(source, R.id.person_xueduan_layout, "field 'person_xueduan_layout' and method 'onClick'");
    target.person_xueduan_layout = finder.castView(view, R.id.person_xueduan_layout, "field 'person_xueduan_layout'");
    unbinder.personXueduanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xueduan_text, "field 'xueduan_text'");
    target.xueduan_text = finder.castView(view, R.id.xueduan_text, "field 'xueduan_text'");
    view = finder.findRequiredView(source, R.id.person_xueke_layout, "field 'person_xueke_layout' and method 'onClick'");
    target.person_xueke_layout = finder.castView(view, R.id.person_xueke_layout, "field 'person_xueke_layout'");
    unbinder.personXuekeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xueke_text, "field 'xueke_text'");
    target.xueke_text = finder.castView(view, R.id.xueke_text, "field 'xueke_text'");
    view = finder.findRequiredView(source, R.id.banji_text, "field 'banjiText'");
    target.banjiText = finder.castView(view, R.id.banji_text, "field 'banjiText'");
    view = finder.findRequiredView(source, R.id.banji_time, "field 'banji_time'");
    target.banji_time = finder.castView(view, R.id.banji_time, "field 'banji_time'");
    // Handed to the caller, which keeps it to release the bindings later.
    return unbinder;
  }

  /**
   * bind obtains its unbinder only through this hook, so a subclass can return an InnerUnbinder
   * subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven views that got click listeners, which is all the state unbind
   * needs beyond the target's own fields.
   */
  protected static class InnerUnbinder<T extends MyPersonalPageActivity> implements Unbinder {
    private T target;

    View btnBackView;

    View personalIamgeView;

    View personPhoneLayoutView;

    View personGenderLayoutView;

    View personUnitLayoutView;

    View personXueduanLayoutView;

    View personXuekeLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a repeat call
      // stops here instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the overridable unbind step has run, so that step still receives the
      // target.
      target = null;
    }

    /**
     * Listeners are removed before the fields are dropped, so no view keeps an anonymous listener
     * that captures the activity. Every field set in bind is nulled here, so each new binding
     * needs a matching line.
     */
    protected void unbind(final T target) {
      btnBackView.setOnClickListener(null);
      target.btnBack = null;

      personalIamgeView.setOnClickListener(null);
      target.personalIamge = null;
      target.personalName = null;
      target.phoneText = null;
      personPhoneLayoutView.setOnClickListener(null);
      target.personPhoneLayout = null;
      target.genderText = null;
      personGenderLayoutView.setOnClickListener(null);
      target.personGenderLayout = null;
      personUnitLayoutView.setOnClickListener(null);
      target.person_unit_layout = null;
      target.unit_text = null;
      personXueduanLayoutView.setOnClickListener(null);
      target.person_xueduan_layout = null;
      target.xueduan_text = null;
      personXuekeLayoutView.setOnClickListener(null);
      target.person_xueke_layout = null;
      target.xueke_text = null;
      target.banjiText = null;
      target.banji_time = null;
    }
  }
}
