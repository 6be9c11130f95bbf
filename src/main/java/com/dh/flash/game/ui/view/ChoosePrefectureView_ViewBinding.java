/*
 * Connects ChoosePrefectureView's annotated fields to views found in a source layout and routes
 * taps on the back area to the view's onClick. The constructor resolves each required id and fails
 * if one is missing or has the wrong type. unbind reverses all of it: it nulls the fields,
 * detaches the listener and clears target, so it can succeed only once.
 */
package com.dh.flash.game.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ChoosePrefectureView_ViewBinding<T extends ChoosePrefectureView> implements Unbinder {

    protected T target;

    private View rlBackView;

    public ChoosePrefectureView_ViewBinding(final T target, View source) {
        this.target = target;

        target.tv_all_prefecture = Utils.findRequiredViewAsType(source, R.id.tv_all_prefecture, "field 'tv_all_prefecture'", TextView.class);
        target.tv_my_prefecture = Utils.findRequiredViewAsType(source, R.id.tv_my_prefecture, "field 'tv_my_prefecture'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
        // The back area is kept in a field so unbind can remove its listener. The description
        // string names the method in the error raised when the id is missing.
        rlBackView = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        // DebouncingOnClickListener filters out rapid repeat clicks before handing the click to
        // target.onClick.
        rlBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_all_prefecture = null;
        target.tv_my_prefecture = null;
        target.mRecyclerView = null;
        target.mTitleName = null;

        rlBackView.setOnClickListener(null);
        rlBackView = null;

        this.target = null;
    }
}
