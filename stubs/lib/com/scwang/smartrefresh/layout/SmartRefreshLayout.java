// Stand-in for SmartRefresh 1.x's SmartRefreshLayout (com.scwang.smartrefresh.layout, not served by Maven Central).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container: dragging the content down while it is at its top moves it down;
 * released past the header height it stays there with a spinner and the listener refreshes until
 * finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int mHeaderHeight;
    private final ProgressBar mHeader;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mDragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = new ProgressBar(context);
        mHeader.setVisibility(View.INVISIBLE);
        addView(mHeader, new LayoutParams(mHeaderHeight / 2, mHeaderHeight / 2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Only pull-down refresh exists in this stub, whereas SmartRefresh also has pull-up load-more
     * with its own listener.
     */
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) return getChildAt(i);
        }
        return null;
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null) content.setTranslationY(y);
        mHeader.setTranslationY(Math.max(0f, (y - mHeaderHeight / 2f) / 2));
        mHeader.setVisibility(y > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (mRefreshing || content == null) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > 8 && !content.canScrollVertically(-1)) mDragging = true;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(Math.max(0f, (ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if ((ev.getY() - mDownY) / 2 >= mHeaderHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    mRefreshing = true;
                    moveContent(mHeaderHeight);
                    if (mRefreshListener != null) mRefreshListener.onRefresh(this);
                } else {
                    moveContent(0f);
                }
                return true;
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (!mRefreshing) return;
            mRefreshing = false;
            // The content jumps straight back to the top with no animation, whereas SmartRefresh
            // animates it back when the refresh finishes.
            moveContent(0f);
        }, Math.max(0, delayed));
        return this;
    }
}
