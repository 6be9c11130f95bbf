/*
 * Butter Knife binding for MainItemFragment. The constructor finds the required MainItemView with
 * id one_view in the source view and assigns it to oneView. unbind clears both references, and a
 * repeated call throws IllegalStateException.
 */
package com.dh.flash.game.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.MainItemView;

public class MainItemFragment_ViewBinding<T extends MainItemFragment> implements Unbinder {
  protected T target;

  public MainItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.oneView = Utils.findRequiredViewAsType(source, R.id.one_view, "field 'oneView'", MainItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oneView = null;

    this.target = null;
  }
}
