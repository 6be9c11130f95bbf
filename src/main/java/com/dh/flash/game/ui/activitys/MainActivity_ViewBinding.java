/*
 * Connects a MainActivity to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by id inside source and stores it in the activity's fields. For
 * the five tabRl views it also installs a click listener that forwards to target.onClick, and it
 * keeps those five views in its own fields so unbind can reach them. unbind clears every activity
 * field and listener and then drops target, so the binding can be undone only once.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.widget.UnScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind; a null here is how unbind detects
     * that it has already run.
     */
    protected T target;

    /**
     * Each tabRlNView holds the same view as target.tabRlN. It is kept here so unbind can still
     * remove the listener after the activity field has been set to null.
     */
    private View tabRl1View;

    private View tabRl2View;

    private View tabRl3View;

    private View tabRl4View;

    private View tabRl5View;

    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception whose message includes this description if source
        // has no view with the id. A layout missing a tab therefore stops binding at once instead
        // of leaving a null field.
        view = Utils.findRequiredView(source, R.id.tab_rl_normal1, "field 'tabRl1' and method 'onClick'");
        target.tabRl1 = Utils.castView(view, R.id.tab_rl_normal1, "field 'tabRl1'", RelativeLayout.class);
        tabRl1View = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a fast double
        // tap reaches onClick once. All five tabs call the same onClick, which receives the
        // clicked view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType does the lookup and the cast together, and fails if the view is
        // absent or is not an ImageView.
        target.tabIvNormal1 = Utils.findRequiredViewAsType(source, R.id.tab_image_normal1, "field 'tabIvNormal1'", ImageView.class);
        target.tabIvPress1 = Utils.findRequiredViewAsType(source, R.id.tab_image_press1, "field 'tabIvPress1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_rl_normal2, "field 'tabRl2' and method 'onClick'");
        target.tabRl2 = Utils.castView(view, R.id.tab_rl_normal2, "field 'tabRl2'", RelativeLayout.class);
        tabRl2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabIvNormal2 = Utils.findRequiredViewAsType(source, R.id.tab_image_normal2, "field 'tabIvNormal2'", ImageView.class);
        target.tabIvPress2 = Utils.findRequiredViewAsType(source, R.id.tab_image_press2, "field 'tabIvPress2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_rl_normal3, "field 'tabRl3' and method 'onClick'");
        target.tabRl3 = Utils.castView(view, R.id.tab_rl_normal3, "field 'tabRl3'", RelativeLayout.class);
        tabRl3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabIvNormal3 = Utils.findRequiredViewAsType(source, R.id.tab_image_normal3, "field 'tabIvNormal3'", ImageView.class);
        target.tabIvPress3 = Utils.findRequiredViewAsType(source, R.id.tab_image_press3, "field 'tabIvPress3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_rl_normal4, "field 'tabRl4' and method 'onClick'");
        target.tabRl4 = Utils.castView(view, R.id.tab_rl_normal4, "field 'tabRl4'", RelativeLayout.class);
        tabRl4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabIvNormal4 = Utils.findRequiredViewAsType(source, R.id.tab_image_normal4, "field 'tabIvNormal4'", ImageView.class);
        target.tabIvPress4 = Utils.findRequiredViewAsType(source, R.id.tab_image_press4, "field 'tabIvPress4'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_rl_normal5, "field 'tabRl5' and method 'onClick'");
        target.tabRl5 = Utils.castView(view, R.id.tab_rl_normal5, "field 'tabRl5'", RelativeLayout.class);
        tabRl5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tabIvNormal5 = Utils.findRequiredViewAsType(source, R.id.tab_image_normal5, "field 'tabIvNormal5'", ImageView.class);
        target.tabIvPress5 = Utils.findRequiredViewAsType(source, R.id.tab_image_press5, "field 'tabIvPress5'", ImageView.class);
        target.ivTabMainRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_tab_main_red_point, "field 'ivTabMainRedPoint'", ImageView.class);
        target.ivBottomBg = Utils.findRequiredViewAsType(source, R.id.iv_bottom_bg, "field 'ivBottomBg'", ImageView.class);
        target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RelativeLayout.class);
        // The layout element with this id must be an UnScrollViewPager, or the cast fails.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", UnScrollViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here with an exception, because the last step below nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabRl1 = null;
        target.tabIvNormal1 = null;
        target.tabIvPress1 = null;
        target.tabRl2 = null;
        target.tabIvNormal2 = null;
        target.tabIvPress2 = null;
        target.tabRl3 = null;
        target.tabIvNormal3 = null;
        target.tabIvPress3 = null;
        target.tabRl4 = null;
        target.tabIvNormal4 = null;
        target.tabIvPress4 = null;
        target.tabRl5 = null;
        target.tabIvNormal5 = null;
        target.tabIvPress5 = null;
        target.ivTabMainRedPoint = null;
        target.ivBottomBg = null;
        target.tabRgMenu = null;
        target.vpContent = null;

        // Each anonymous listener captured target, so removing the listeners stops a view that
        // outlives the activity from keeping the whole activity reachable.
        tabRl1View.setOnClickListener(null);
        tabRl1View = null;
        tabRl2View.setOnClickListener(null);
        tabRl2View = null;
        tabRl3View.setOnClickListener(null);
        tabRl3View = null;
        tabRl4View.setOnClickListener(null);
        tabRl4View = null;
        tabRl5View.setOnClickListener(null);
        tabRl5View = null;

        // Nulled last; this releases the activity and arms the double-unbind check above.
        this.target = null;
    }
}
