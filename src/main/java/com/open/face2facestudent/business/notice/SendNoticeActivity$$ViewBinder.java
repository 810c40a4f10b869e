/*
 * Binds SendNoticeActivity's title bar views and title input to their fields and wires the back
 * and publish buttons to doBack and createNotic through debounced click listeners. The two
 * clickable views are kept in the unbinder so unbind can detach their listeners before clearing
 * every bound field.
 */
package com.open.face2facestudent.business.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.open.face2facestudent.R;

public class SendNoticeActivity$$ViewBinder<T extends com.open.face2facestudent.business.notice.SendNoticeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field and method when the layout lacks the
    // id, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.<ImageView>castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    // Stored so unbind can clear this view's click listener.
    unbinder.view2131297355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.<TextView>castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'createNotic'");
    target.mTitleRight = finder.<TextView>castView(view, R.id.right_tv, "field 'mTitleRight'");
    unbinder.view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNotic();
      }
    });
    view = finder.findRequiredView(source, R.id.sen_notice_title_edt, "field 'mTitleEdt'");
    target.mTitleEdt = finder.<EditText>castView(view, R.id.sen_notice_title_edt, "field 'mTitleEdt'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.open.face2facestudent.business.notice.SendNoticeActivity> implements Unbinder {
    private T target;

    View view2131297355;

    View view2131297114;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is rejected: target is nulled after the first call, so a second call
      // throws instead of nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Uses the stored views to drop the two listeners, then nulls all four target fields.
     */
    protected void unbind(final T target) {
      view2131297355.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      view2131297114.setOnClickListener(null);
      target.mTitleRight = null;
      target.mTitleEdt = null;
    }
  }
}
