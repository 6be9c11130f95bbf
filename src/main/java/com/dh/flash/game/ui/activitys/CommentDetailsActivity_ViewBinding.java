/*
 * On construction, binds the activity's mView to the required CommentDetailsView found in the
 * source view. unbind nulls that field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.CommentDetailsView;

public class CommentDetailsActivity_ViewBinding<T extends CommentDetailsActivity> implements Unbinder {
  protected T target;

  public CommentDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredViewAsType(source, R.id.comment_details_view, "field 'mView'", CommentDetailsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mView = null;

    this.target = null;
  }
}
