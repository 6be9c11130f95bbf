/*
 * Binds CommentActivity's text field and publish label by id and attaches debounced click handlers
 * to the publish label and the background. Both handlers forward to the activity's onClick. unbind
 * removes both listeners, clears the bound fields and the target, and throws if it is called a
 * second time.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View publishCommentView;

  private View backgroundView;

  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'etComment'", EditText.class);
    View view;
    // Both the field and a click method need this view. If the view is missing, findRequiredView
    // throws, and the message names both.
    view = Utils.findRequiredView(source, R.id.tv_publish_comment, "field 'tvPublishComment' and method 'onClick'");
    target.tvPublishComment = Utils.castView(view, R.id.tv_publish_comment, "field 'tvPublishComment'", TextView.class);
    publishCommentView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap on publish does not send the text twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background view is kept only so that unbind can remove its listener; no field on the
    // activity refers to it.
    view = Utils.findRequiredView(source, R.id.view_comment_bg, "method 'onClick'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etComment = null;
    target.tvPublishComment = null;

    // Listeners are removed before the references are cleared, so a view that outlives this
    // binding no longer calls back into the activity.
    publishCommentView.setOnClickListener(null);
    publishCommentView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;

    this.target = null;
  }
}
