/*
 * Butter Knife binding for CommunityFragment. The constructor finds the required CommunityView
 * with id one_view in the source view and stores it in oneView. unbind clears that field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.dh.flash.game.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.CommunityView;

public class CommunityFragment_ViewBinding<T extends CommunityFragment> implements Unbinder {
  protected T target;

  public CommunityFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.oneView = Utils.findRequiredViewAsType(source, R.id.one_view, "field 'oneView'", CommunityView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oneView = null;

    this.target = null;
  }
}
