/*
 * Fills the activity's myMoreAttentionView field from source when constructed and clears it in
 * unbind. unbind nulls target last, so a second unbind throws instead of doing nothing.
 */
package com.dh.flash.game.ui.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dh.flash.game.R;
import com.dh.flash.game.ui.view.MyMoreAttentionView;

public class MyMoreAttentionActivity_ViewBinding<T extends MyMoreAttentionActivity> implements Unbinder {
    protected T target;

    public MyMoreAttentionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a MyMoreAttentionView.
        target.myMoreAttentionView = Utils.findRequiredViewAsType(source, R.id.my_more_attention_view, "field 'myMoreAttentionView'", MyMoreAttentionView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.myMoreAttentionView = null;

        this.target = null;
    }
}
