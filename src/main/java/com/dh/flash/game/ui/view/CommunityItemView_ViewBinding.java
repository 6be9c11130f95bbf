/*
 * Binds the recyclerView view into a CommunityItemView's mRecyclerView and clears it on unbind.
 * Lookup fails if the view is absent or not an EasyRecyclerView.
 */
package com.dh.flash.game.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class CommunityItemView_ViewBinding<T extends CommunityItemView> implements Unbinder {
  protected T target;

  public CommunityItemView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
