/*
 * Binds WebViewPayActivity's views from a root view into its fields and sends clicks on the close
 * and back areas to target.onClick, with unbind reversing this. Each required lookup fails when
 * the id is absent or the view has the wrong type, and both click listeners are debounced.
 */
package com.dh.flash.game.js.webPay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.component.x5utils.X5WebView;

public class WebViewPayActivity_ViewBinding<T extends WebViewPayActivity> implements Unbinder
{
	protected T target;

	/**
	 * Kept so unbind can detach the listeners, which hold a reference to the target.
	 */
	private View rlBackView;
	private View rlCloseView;

	public WebViewPayActivity_ViewBinding(final T target, View source)
	{
		this.target = target;

		target.video = Utils.findRequiredViewAsType(source, R.id.info_framelayout, "field 'video'", FrameLayout.class);
		target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitleBar'", RelativeLayout.class);
		// rl_close is both a field and a click source, so it is looked up once and then cast for
		// the field.
		View view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClosePage' and method 'onClick'");
		target.rlClosePage = Utils.castView(view, R.id.rl_close, "field 'rlClosePage'", RelativeLayout.class);
		rlCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
		target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'tvTitleName'", TextView.class);
		target.infoWebView = Utils.findRequiredViewAsType(source, R.id.info_webview, "field 'infoWebView'", X5WebView.class);
		// rl_back only gets a click listener; the activity has no field for it.
		view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
		rlBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View v)
			{
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind()
	{
		T t = this.target;
		// target is cleared at the end of this method, so a second unbind throws here.
		if (t == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		t.video = null;
		t.rlTitleBar = null;
		t.rlClosePage = null;
		t.tvTitleName = null;
		t.infoWebView = null;
		rlCloseView.setOnClickListener(null);
		rlCloseView = null;

		rlBackView.setOnClickListener(null);
		rlBackView = null;

		this.target = null;
	}
}
