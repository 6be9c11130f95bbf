/*
 * ButterKnife binding for CommentDetailsView: it stores the recycler view, comment-post bar and
 * title into the target's fields, and routes rl_back clicks to target.onClick. unbind nulls those
 * fields and the listener.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class CommentDetailsView_ViewBinding<T extends CommentDetailsView> implements Unbinder {
  protected T target;

  private View rlBackClickView;

  public CommentDetailsView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the view is missing or has the wrong type.
    target.mRecyclerViewComment = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewComment'", EasyRecyclerView.class);
    target.rlCommentPost = Utils.findRequiredViewAsType(source, R.id.rl_comment_post, "field 'rlCommentPost'", RelativeLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackClickView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled.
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
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewComment = null;
    target.rlCommentPost = null;
    target.mTitleName = null;

    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;

    this.target = null;
  }
}
