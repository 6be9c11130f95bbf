/*
 * Butter Knife binding for CommunityItemFragment. The constructor finds the required
 * CommunityItemView with id one_view in the source view and assigns it to oneView. unbind nulls
 * that field and the target, and calling it twice throws IllegalStateException.
 */
package com.dh.flash.game.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.CommunityItemView;

public class CommunityItemFragment_ViewBinding<T extends CommunityItemFragment> implements Unbinder {
  protected T target;

  public CommunityItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.oneView = Utils.findRequiredViewAsType(source, R.id.one_view, "field 'oneView'", CommunityItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oneView = null;

    this.target = null;
  }
}
