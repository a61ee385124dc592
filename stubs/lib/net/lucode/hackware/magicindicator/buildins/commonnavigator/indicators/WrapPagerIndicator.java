// Stand-in for MagicIndicator's WrapPagerIndicator (net.lucode.hackware.magicindicator, not served by Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** A rounded block in fillColor behind the selected title's text that slides with the pager. */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final int mVerticalPadding;
    private final int mHorizontalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PositionData> mPositionDataList;
    private int mPosition;
    private float mOffset;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public WrapPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mVerticalPadding = (int) (6 * density);
        mHorizontalPadding = (int) (10 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        int last = mPositionDataList.size() - 1;
        PositionData a = mPositionDataList.get(Math.min(mPosition, last));
        PositionData b = mPositionDataList.get(Math.min(mPosition + 1, last));
        mRect.left = a.mContentLeft - mHorizontalPadding + (b.mContentLeft - a.mContentLeft) * mOffset;
        mRect.right = a.mContentRight + mHorizontalPadding + (b.mContentRight - a.mContentRight) * mOffset;
        mRect.top = a.mContentTop - mVerticalPadding + (b.mContentTop - a.mContentTop) * mOffset;
        mRect.bottom = a.mContentBottom + mVerticalPadding + (b.mContentBottom - a.mContentBottom) * mOffset;
        // The radius is always half the height here; MagicIndicator's WrapPagerIndicator uses that
        // only until a setRoundRadius call, a setter this stub lacks.
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    /**
     * This stub moves the block here when the pager is idle; MagicIndicator's version leaves
     * onPageSelected empty.
     */
    @Override
    public void onPageSelected(int position) {
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE) return;
        mPosition = position;
        mOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }

    public int getFillColor() {
        return mPaint.getColor();
    }

    public void setFillColor(int fillColor) {
        mPaint.setColor(fillColor);
    }
}
