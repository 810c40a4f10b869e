/*
 * Binds the detail screen's views. `bind` finds each required view in the source by id and casts
 * it into the matching target field. It attaches debounced click listeners that call `doBack` and
 * `doShare`. The two clickable views are kept in the returned `InnerUnbinder`, so that `unbind`
 * can detach their listeners and null every bound field. `unbind` works only once after each
 * `bind`.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.open.face2facestudent.R;

public class ResourceDetailActivity$$ViewBinder<T extends ResourceDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this view, and it appears in the
    // error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    // Kept so that `unbind` can remove this view's click listener later.
    unbinder.view2131297355 = view;
    // `DebouncingOnClickListener` ignores clicks that follow too closely, so a quick double tap
    // runs `doBack` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'doShare'");
    target.mRightTv = finder.castView(view, R.id.right_tv, "field 'mRightTv'");
    unbinder.view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ResourceDetailActivity> implements Unbinder {
    private T target;

    View view2131297355;

    View view2131297114;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call fails here, because the first call set `target` to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Removes both click listeners so the views stop referencing `target`, then nulls every field
     * that `bind` set.
     */
    protected void unbind(T target) {
      view2131297355.setOnClickListener(null);
      target.mTitleLeft = null;
      target.mTitle = null;
      view2131297114.setOnClickListener(null);
      target.mRightTv = null;
      target.pdfView = null;
    }
  }
}
