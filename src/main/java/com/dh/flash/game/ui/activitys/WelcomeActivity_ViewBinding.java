/*
 * Binds WelcomeActivity's welcomeView to the R.id.welcome_view view, which is required, found in
 * source and checked for type. unbind clears that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.WelcomeView;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  public WelcomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Writes the field directly, so welcomeView must stay non-private and in this package.
    target.welcomeView = Utils.findRequiredViewAsType(source, R.id.welcome_view, "field 'welcomeView'", WelcomeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeView = null;

    this.target = null;
  }
}
