/*
 * Butter Knife binding for CommunityPrefectureItemFragment. The constructor looks up the required
 * CommunityPrefectureItemView with id one_view and stores it in oneView. unbind clears oneView and
 * the target, and a second call throws IllegalStateException.
 */
package com.dh.flash.game.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.CommunityPrefectureItemView;

public class CommunityPrefectureItemFragment_ViewBinding<T extends CommunityPrefectureItemFragment> implements Unbinder {
  protected T target;

  public CommunityPrefectureItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.oneView = Utils.findRequiredViewAsType(source, R.id.one_view, "field 'oneView'", CommunityPrefectureItemView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.oneView = null;

    this.target = null;
  }
}
