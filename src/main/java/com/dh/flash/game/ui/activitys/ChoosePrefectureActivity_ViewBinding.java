/*
 * Looks up the required ChoosePrefectureView by id inside the source view and stores it on the
 * activity. unbind clears that field and the target, and a second unbind call throws
 * IllegalStateException because the target is already null.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.ChoosePrefectureView;

public class ChoosePrefectureActivity_ViewBinding<T extends ChoosePrefectureActivity> implements Unbinder {
  protected T target;

  public ChoosePrefectureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.choosePrefectureView = Utils.findRequiredViewAsType(source, R.id.choose_prefecture_view, "field 'choosePrefectureView'", ChoosePrefectureView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.choosePrefectureView = null;

    this.target = null;
  }
}
