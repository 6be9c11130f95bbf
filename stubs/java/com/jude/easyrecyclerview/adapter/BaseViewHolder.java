/* Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.adapter.BaseViewHolder): a
 * RecyclerView.ViewHolder that inflates its own row layout and receives its item in setData.
 * Written for this project; not the library's code. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /** Inflates {@code layoutRes} with {@code parent} (the RecyclerView) for its layout params, not attached. */
    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Wraps a ready view: header and footer rows, or a holder reusing another holder's row. */
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Called by RecyclerArrayAdapter with the item of this row; subclasses fill their views here. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }
}
