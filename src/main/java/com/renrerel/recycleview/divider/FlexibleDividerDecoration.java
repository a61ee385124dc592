/*
 * An abstract RecyclerView decoration that reserves space after items and paints a divider there.
 * Subclasses choose the offset side and the rectangle through setItemOffsets and getDividerBound.
 * The constructor folds the Builder's options into one SizeProvider, which both getItemOffsets and
 * onDraw use, so the painted size matches the reserved space. hasDivider decides per position
 * whether any divider applies.
 */
package com.renrerel.recycleview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after each item, by a drawable or a colour, sized per position; the last item
 * gets none unless showLastDivider is set.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    private static final int DEFAULT_SIZE = 1;
    private static final int DEFAULT_COLOR = Color.LTGRAY;

    private final Drawable mDrawable;
    private final DrawableProvider mDrawableProvider;
    private final SizeProvider mSizeProvider;
    private final ColorProvider mColorProvider;
    private final boolean mShowLastDivider;
    private final Paint mPaint = new Paint();

    /**
     * Size is resolved in this order: sizeProvider; the per-position drawable's intrinsic height
     * (clamped to 0) when no size was set; size(); the fixed drawable's positive intrinsic height;
     * otherwise 1 px.
     */
    protected FlexibleDividerDecoration(Builder<?> builder) {
        mDrawable = builder.mDrawable;
        mDrawableProvider = builder.mDrawableProvider;
        mShowLastDivider = builder.mShowLastDivider;
        mColorProvider = builder.mColorProvider;
        if (builder.mSizeProvider != null) {
            mSizeProvider = builder.mSizeProvider;
        } else if (mDrawableProvider != null && builder.mSize < 0) {
            // The height of the drawable given for the position.
            mSizeProvider = (position, parent) -> Math.max(mDrawableProvider.drawableProvider(position, parent).getIntrinsicHeight(), 0);
        } else {
            // Explicit size first, then the drawable's own height.
            final int size = builder.mSize >= 0 ? builder.mSize
                    : mDrawable != null && mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight()
                    : DEFAULT_SIZE;
            // Captured once, so the fixed drawable's height is read only here.
            mSizeProvider = (position, parent) -> size;
        }
    }

    /**
     * Where the divider after child goes, given its size.
     */
    protected abstract Rect getDividerBound(RecyclerView parent, View child, int size);

    /**
     * Sets the space the divider after the item takes.
     */
    protected abstract void setItemOffsets(Rect outRect, int size);

    /**
     * Returns false for NO_POSITION or a missing adapter. Otherwise every item but the last gets a
     * divider (positions 0 to 8 of 10 items), or every item when showLastDivider is set.
     */
    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) return false;
        return mShowLastDivider || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            // A zero size still goes through setItemOffsets and reserves nothing.
            setItemOffsets(outRect, mSizeProvider.dividerSize(position, parent));
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited; each uses the same hasDivider check and size as
        // getItemOffsets.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) continue;
            int size = mSizeProvider.dividerSize(position, parent);
            // Skips sizes of zero or less, including a provided drawable with no intrinsic height.
            if (size <= 0) continue;
            Rect bounds = getDividerBound(parent, child, size);
            // A per-position drawable takes precedence over the fixed one.
            Drawable drawable = mDrawableProvider != null ? mDrawableProvider.drawableProvider(position, parent) : mDrawable;
            // Any colour provider makes the divider a solid rectangle even when a drawable was
            // given. With neither a drawable nor a colour, the divider is painted light grey.
            if (drawable != null && mColorProvider == null) {
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                mPaint.setColor(mColorProvider != null ? mColorProvider.dividerColor(position, parent) : DEFAULT_COLOR);
                c.drawRect(bounds, mPaint);
            }
        }
    }

    /**
     * A self-typed builder, so subclass setters such as margin chain with the base setters and
     * return the subclass type.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        private final Context mContext;
        private Drawable mDrawable;
        private DrawableProvider mDrawableProvider;
        private SizeProvider mSizeProvider;
        private ColorProvider mColorProvider;
        /**
         * -1 means unset. size(0) is an explicit zero, which keeps the drawables' heights from
         * being used.
         */
        private int mSize = -1;
        private boolean mShowLastDivider;

        public Builder(Context context) {
            mContext = context;
        }

        public T drawable(@DrawableRes int id) {
            mDrawable = ContextCompat.getDrawable(mContext, id);
            return (T) this;
        }

        public T drawableProvider(DrawableProvider provider) {
            mDrawableProvider = provider;
            return (T) this;
        }

        /**
         * color, colorResId and colorProvider share one field, so the last call wins.
         */
        public T color(final int color) {
            mColorProvider = (position, parent) -> color;
            return (T) this;
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T colorProvider(ColorProvider provider) {
            mColorProvider = provider;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }
    }
}
