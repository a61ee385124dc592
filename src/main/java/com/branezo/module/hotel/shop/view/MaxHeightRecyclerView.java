/*
 * RecyclerView that sizes itself to fit its items, estimating every row from the first child's
 * height, but never taller than 65% of the screen height.
 */
package com.branezo.module.hotel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Overwritten in the two-argument constructor, which both constructors reach.
     */
    private int mMaxHeight = 400;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // For example, a display 2000 px tall gives a cap of 1300 px.
        mMaxHeight = (int) (dm.heightPixels * 0.65);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Assumes every item has the height of the first child. With 5 items 100 px tall and no
        // padding or margins, the height is 500 px. The padding is counted once.
        if (getChildCount() > 0) {
            View firstChild = getChildAt(0);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
            // Measured with an unspecified height, so the child reports its natural height
            // whatever the parent allows.
            firstChild.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int m = firstChild.getMeasuredHeight();
            // For example, on that 2000 px screen, 10 rows of 100 px want 1000 px and fit, while
            // 20 rows want 2000 px and are capped at 1300 px.
            setMeasuredDimension(widthSpec, Math.min(getAdapter().getItemCount() * (m
                    + layoutParams.topMargin + layoutParams.bottomMargin) + getPaddingTop() + getPaddingBottom(), mMaxHeight));
        } else {
            // With no children laid out yet, normal RecyclerView measuring is used.
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
