/*
 * Connects WelcomeView to its layout as a ButterKnife binding. The constructor fills the four
 * widget fields and sends clicks from the skip area and the two start buttons to the target's
 * onClick. unbind clears the fields and listeners and may be called once only.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.component.WelcomeScrollLayout;

public class WelcomeView_ViewBinding<T extends WelcomeView> implements Unbinder {
  protected T target;

    private View viewStartBtn;
    private View viewSkip;
    private View viewRlStartBtn;

  public WelcomeView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivWelcomeBg = Utils.findRequiredViewAsType(source, R.id.iv_welcome_bg, "field 'ivWelcomeBg'", ImageView.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.WelcomeScrollLayout, "field 'mScrollLayout'", WelcomeScrollLayout.class);
    // The skip area is both a field and a click source, so one lookup gives both.
    view = Utils.findRequiredView(source, R.id.rl_skip, "field 'rlSkip' and method 'onClick'");
    target.rlSkip = Utils.castView(view, R.id.rl_skip, "field 'rlSkip'", RelativeLayout.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSkipTime = Utils.findRequiredViewAsType(source, R.id.tv_skip_time, "field 'tvSkipTime'", TextView.class);
    // The start buttons have no fields; their views are stored only so that unbind can remove
    // their listeners.
    viewStartBtn = Utils.findRequiredView(source, R.id.startBtn, "method 'onClick'");
    viewStartBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewRlStartBtn = Utils.findRequiredView(source, R.id.rl_startBtn, "method 'onClick'");
    viewRlStartBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivWelcomeBg = null;
    target.mScrollLayout = null;
    target.rlSkip = null;
    target.tvSkipTime = null;

    // Detaching the listeners stops clicks from reaching a view whose fields are already null.
    viewSkip.setOnClickListener(null);
    viewSkip = null;
      viewStartBtn.setOnClickListener(null);
      viewStartBtn = null;
      viewRlStartBtn.setOnClickListener(null);
      viewRlStartBtn = null;


      this.target = null;
  }
}
