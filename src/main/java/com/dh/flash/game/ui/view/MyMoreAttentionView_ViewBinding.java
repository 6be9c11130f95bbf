/*
 * Connects a MyMoreAttentionView to its inflated layout. The constructor fills the recycler and
 * title fields and routes clicks on the back row to the target's onClick, and unbind undoes all of
 * it.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class MyMoreAttentionView_ViewBinding<T extends MyMoreAttentionView> implements Unbinder {
  protected T target;

  private View rlBackView;

  /**
   * Each required lookup throws if its id is missing from source, and the quoted text names the
   * field or method in that error.
   */
  public MyMoreAttentionView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled.
    rlBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRecyclerView = null;
    target.mTitleName = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;

    this.target = null;
  }
}
