/*
 * Binds the title, content and nine-grid views of ChatGroupNoteActivity from a source view into
 * its fields, and returns an InnerUnbinder that nulls those three fields again. None of them gets
 * a click listener, so the unbinder keeps only the target. A second unbind throws because the
 * first one clears the target.
 */
package com.open.face2facestudent.business.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.renlarel.common.view.ninegrid.NineGridView;
import com.open.face2facestudent.R;

public class ChatGroupNoteActivity$$ViewBinder<T extends ChatGroupNoteActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required; a missing id stops binding with the given description.
    view = finder.findRequiredView(source, R.id.send_work_title, "field 'sendWorkTitle'");
    target.sendWorkTitle = finder.castView(view, R.id.send_work_title, "field 'sendWorkTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.content_ngv, "field 'content_ngv'");
    target.content_ngv = finder.castView(view, R.id.content_ngv, "field 'content_ngv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatGroupNoteActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Only resets fields, since bind attached no listeners.
     */
    protected void unbind(T target) {
      target.sendWorkTitle = null;
      target.tvContent = null;
      target.content_ngv = null;
    }
  }
}
