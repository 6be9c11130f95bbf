/*
 * Connects a CommunityView to its inflated layout. The constructor looks up each required view by
 * id, stores it in the target's fields, and attaches click listeners that forward to
 * target.onClick. It keeps its own reference to every clicked view so that unbind can detach those
 * listeners later. unbind then clears every field, and a second call fails.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.widget.UnScrollViewPager;

/**
 * The type parameter lets any subclass of CommunityView be bound through the same field and method
 * names.
 */
public class CommunityView_ViewBinding<T extends CommunityView> implements Unbinder {
    protected T target;

    /**
     * These references exist only so that unbind can remove the listeners from the same views they
     * were attached to.
     */
    private View btnMainNewClickView;
    private View btnMainHotClickView;
    private View btnMainAreaClickView;
    private View btnMainAttentionClickView;
    private View btnMainMineClickView;
    private View rlSearchClickView;
    private View rlPublishNoteClickView;
    /**
     * ButterKnife's Utils.findRequiredView throws if an id is missing from source, so a layout
     * lacking any of these views fails here, not later inside CommunityView.
     */
    public CommunityView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message when the lookup or the cast
        // fails.
        view = Utils.findRequiredView(source, R.id.btn_community_main_new, "field 'btnMainNew' and method 'onClick'");
        target.btnMainNew = Utils.castView(view, R.id.btn_community_main_new, "field 'btnMainNew'", Button.class);
        btnMainNewClickView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click on a bound
        // view is still being handled in the same frame. This stops a double tap from running
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The underline views only receive field assignments and no listener, so they are not
        // tracked for unbind.
        target.viewNewBtnBg = Utils.findRequiredView(source, R.id.btn_community_main_new_bg, "field 'viewNewBtnBg'");
        view = Utils.findRequiredView(source, R.id.btn_community_main_hot, "field 'btnMainHot' and method 'onClick'");
        target.btnMainHot = Utils.castView(view, R.id.btn_community_main_hot, "field 'btnMainHot'", Button.class);
        btnMainHotClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewHotBtnBg = Utils.findRequiredView(source, R.id.btn_community_main_hot_bg, "field 'viewHotBtnBg'");
        view = Utils.findRequiredView(source, R.id.btn_community_main_area, "field 'btnMainArea' and method 'onClick'");
        target.btnMainArea = Utils.castView(view, R.id.btn_community_main_area, "field 'btnMainArea'", Button.class);
        btnMainAreaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.vieAreaBtnBg = Utils.findRequiredView(source, R.id.btn_community_main_area_bg, "field 'vieAreaBtnBg'");
        view = Utils.findRequiredView(source, R.id.btn_community_main_attention, "field 'btnMainAttention' and method 'onClick'");
        target.btnMainAttention = Utils.castView(view, R.id.btn_community_main_attention, "field 'btnMainAttention'", Button.class);
        btnMainAttentionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewAttentionBtnBg = Utils.findRequiredView(source, R.id.btn_community_main_attention_bg, "field 'viewAttentionBtnBg'");
        view = Utils.findRequiredView(source, R.id.btn_community_main_mine, "field 'btnMainMine' and method 'onClick'");
        target.btnMainMine = Utils.castView(view, R.id.btn_community_main_mine, "field 'btnMainMine'", Button.class);
        btnMainMineClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewMineBtnBg = Utils.findRequiredView(source, R.id.btn_community_main_mine_bg, "field 'viewMineBtnBg'");
        // The pager is fetched with its concrete UnScrollViewPager type because CommunityView
        // calls setScrollable on it.
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.community_vp_content, "field 'vpContent'", UnScrollViewPager.class);
        // Search and publish have no fields in CommunityView; they are looked up only to route
        // their clicks to onClick.
        view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
        rlSearchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_publish_note, "method 'onClick'");
        rlPublishNoteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException instead of failing on the null references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btnMainNew = null;
        target.viewNewBtnBg = null;
        target.btnMainHot = null;
        target.viewHotBtnBg = null;
        target.btnMainArea = null;
        target.vieAreaBtnBg = null;
        target.btnMainAttention = null;
        target.viewAttentionBtnBg = null;
        target.btnMainMine = null;
        target.viewMineBtnBg = null;
        target.vpContent = null;

        // Each listener is removed before the reference is dropped, so the views no longer call
        // into the target after unbinding.
        btnMainNewClickView.setOnClickListener(null);
        btnMainNewClickView = null;
        btnMainHotClickView.setOnClickListener(null);
        btnMainHotClickView = null;
        btnMainAreaClickView.setOnClickListener(null);
        btnMainAreaClickView = null;
        btnMainAttentionClickView.setOnClickListener(null);
        btnMainAttentionClickView = null;
        btnMainMineClickView.setOnClickListener(null);
        btnMainMineClickView = null;
        rlSearchClickView.setOnClickListener(null);
        rlSearchClickView = null;
        rlPublishNoteClickView.setOnClickListener(null);
        rlPublishNoteClickView = null;

        // Clearing target last marks this binder as spent for the check at the top of unbind.
        this.target = null;
    }
}
