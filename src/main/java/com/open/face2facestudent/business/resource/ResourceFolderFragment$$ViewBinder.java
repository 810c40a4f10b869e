/*
 * Adds the back-icon binding for a ResourceFolderFragment on top of the ResourceFragment bindings.
 * bind runs the superclass first, then connects toggle_iv to doBack through a debounced click
 * listener. It keeps that view in the unbinder so that unbind can remove the listener after the
 * superclass has cleared its own bindings.
 */
package com.open.face2facestudent.business.resource;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.open.face2facestudent.R;

public class ResourceFolderFragment$$ViewBinder<T extends ResourceFolderFragment> extends ResourceFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast assumes that super.bind returns the object built by the createUnbinder override
    // below.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toggle_iv, "method 'doBack'");
    unbinder.toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    
    return unbinder;
  }

  @Override protected ResourceFolderFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ResourceFolderFragment$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ResourceFolderFragment> extends ResourceFragment$$ViewBinder.InnerUnbinder<T> {
    View toggleView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      
      // toggleView was stored during bind. Removing its listener drops the anonymous listener that
      // holds target.
      toggleView.setOnClickListener(null);
    }
  }
}
