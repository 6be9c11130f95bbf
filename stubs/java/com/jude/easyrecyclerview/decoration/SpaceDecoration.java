/* Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.decoration.SpaceDecoration): equal
 * gaps of a fixed size between the cells of a grid or linear list, optionally also along the side
 * edges, before the first row, and around the headers and footers of a RecyclerArrayAdapter.
 * Written for this project; not the library's code. */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    /** @param space gap in pixels */
    public SpaceDecoration(int space) {
        this.space = space;
    }

    /** Whether the outer side edges (left and right of a vertical list) get a gap too. */
    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    /** Whether the first row gets a gap before it. */
    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    /** Whether header and footer rows get the side gaps as well. */
    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int headers = 0;
        int items = adapter.getItemCount();
        if (adapter instanceof RecyclerArrayAdapter) {
            headers = ((RecyclerArrayAdapter<?>) adapter).getHeaderCount();
            items = ((RecyclerArrayAdapter<?>) adapter).getCount();
        }

        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        boolean vertical = !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
        // "across" = perpendicular to scrolling (left/right when vertical), "along" = scroll direction.
        int acrossStart = 0, acrossEnd = 0, alongStart = 0, alongEnd = 0;

        if (position < headers || position >= headers + items) {
            if (paddingHeaderFooter && paddingEdgeSide) {
                acrossStart = space;
                acrossEnd = space;
            }
        } else {
            int spanCount = 1, spanIndex = 0, spanSize = 1;
            boolean firstRow = position == headers;
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) lm;
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                spanCount = glm.getSpanCount();
                spanIndex = Math.max(lp.getSpanIndex(), 0);
                spanSize = Math.max(lp.getSpanSize(), 1);
                GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
                firstRow = lookup.getSpanGroupIndex(position, spanCount)
                        == lookup.getSpanGroupIndex(headers, spanCount);
            }
            if (paddingEdgeSide) {
                acrossStart = space - spanIndex * space / spanCount;
                acrossEnd = (spanIndex + spanSize) * space / spanCount;
            } else {
                acrossStart = spanIndex * space / spanCount;
                acrossEnd = space - (spanIndex + spanSize) * space / spanCount;
            }
            if (firstRow && paddingStart) {
                alongStart = space;
            }
            alongEnd = space;
        }

        if (vertical) {
            outRect.set(acrossStart, alongStart, acrossEnd, alongEnd);
        } else {
            outRect.set(alongStart, acrossStart, alongEnd, acrossEnd);
        }
    }
}
