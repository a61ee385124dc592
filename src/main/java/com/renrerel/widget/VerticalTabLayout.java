/*
 * A ScrollView holding one vertical LinearLayout strip, with each Tab's custom view wrapped in a
 * FrameLayout on that strip. addTab wires each container's click to setSelectedTab. setSelectedTab
 * tracks the chosen index, flips the containers' selected state and tells the listener about the
 * release before the selection. mTabs and the strip keep the tabs in the same order.
 */
package com.renrerel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs stacked top to bottom in a scrolling column; one tab is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);

        void onTabReleased(Tab tab, int position);
    }

    public static class Tab {
        private final FrameLayout mContainer;
        private View mCustomView;

        Tab(Context context) {
            mContainer = new FrameLayout(context);
            // LinearLayout params, since the container goes into the vertical strip.
            mContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public View getCustomView() {
            return mCustomView;
        }

        /**
         * The old view is removed first; null leaves the tab empty.
         */
        public Tab setCustomView(View view) {
            mContainer.removeAllViews();
            mCustomView = view;
            if (view != null) mContainer.addView(view);
            return this;
        }
    }

    private final LinearLayout mTabStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * -1 means nothing is selected; tabAt(-1) returns null, so the first selection releases
     * nothing.
     */
    private int mSelected = -1;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the viewport height when the tabs are shorter than it.
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Tab newTab() {
        return new Tab(getContext());
    }

    public void addTab(final Tab tab) {
        mTabs.add(tab);
        mTabStrip.addView(tab.mContainer);
        // The index is looked up at click time; adding a tab does not select it.
        tab.mContainer.setOnClickListener(v -> setSelectedTab(mTabs.indexOf(tab)));
    }

    public void removeAllTabs() {
        mTabs.clear();
        mTabStrip.removeAllViews();
        // Without this reset, a new tab at the old index would count as already selected and
        // ignore clicks.
        mSelected = -1;
    }

    public Tab tabAt(int position) {
        return position >= 0 && position < mTabs.size() ? mTabs.get(position) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Releases the selected tab and selects the one at position; selecting it again does nothing.
     */
    public void setSelectedTab(int position) {
        Tab tab = tabAt(position);
        // Out-of-range positions and the current position return without any callback.
        if (tab == null || position == mSelected) return;
        Tab old = tabAt(mSelected);
        if (old != null) {
            old.mContainer.setSelected(false);
            if (mListener != null) mListener.onTabReleased(old, mSelected);
        }
        mSelected = position;
        tab.mContainer.setSelected(true);
        if (mListener != null) mListener.onTabSelected(tab, position);
    }
}
