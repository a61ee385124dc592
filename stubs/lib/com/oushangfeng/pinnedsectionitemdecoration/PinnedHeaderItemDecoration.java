// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (com.oushangfeng.pinnedsectionitemdecoration, not served by Maven Central).
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws, over the top of a RecyclerView, the last row of the header view type at or above the
 * first visible row; the next header row pushes it up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHeaderType;
    private RecyclerView.ViewHolder mHolder;

    private PinnedHeaderItemDecoration(int headerType) {
        mHeaderType = headerType;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;
        View first = parent.getChildAt(0);
        int firstPos = parent.getChildAdapterPosition(first);
        if (firstPos == RecyclerView.NO_POSITION) return;
        int headerPos = -1;
        for (int p = firstPos; p >= 0; p--) {
            if (adapter.getItemViewType(p) == mHeaderType) {
                headerPos = p;
                break;
            }
        }
        if (headerPos < 0) return;
        if (headerPos == firstPos && first.getTop() >= parent.getPaddingTop()) return;

        if (mHolder == null) mHolder = adapter.createViewHolder(parent, mHeaderType);
        adapter.bindViewHolder(mHolder, headerPos);
        View header = mHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos > headerPos && adapter.getItemViewType(pos) == mHeaderType) {
                int limit = parent.getPaddingTop() + header.getHeight();
                if (child.getTop() < limit) offset = child.getTop() - limit;
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        header.draw(c);
        c.restore();
    }

    /**
     * This Builder takes only the header type and the decoration only draws the header, so touches
     * on it reach the row underneath. The library's Builder also offers a header click listener
     * and divider settings.
     */
    public static class Builder {
        private final int mHeaderType;

        public Builder(int headerType) {
            mHeaderType = headerType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(mHeaderType);
        }
    }
}
