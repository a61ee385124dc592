package com.renrerel.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws its text inside a rounded stroke border, using its own text size and color rather than the
 * surrounding text's.
 */
public class FrameSpan extends ReplacementSpan {

    private int mBorderColor;
    private int mBorderWidth;
    private int mTextColor;
    private int mTextSize;
    private int mRadius;
    private int mRightMargin;

    /**
     * Set in getSize and read by drawBorder, so draw depends on getSize having measured the same
     * text first.
     */
    private int mWidth;

    public FrameSpan(int borderColor, int borderWidth, int textColor, int textSize, int radius, int rightMargin) {
        this.mBorderColor = borderColor;
        this.mBorderWidth = borderWidth;
        this.mTextColor = textColor;
        this.mTextSize = textSize;
        this.mRadius = radius;
        this.mRightMargin = rightMargin;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        paint.setTextSize(mTextSize);
        // The radius is added once per side as padding so the text clears the rounded corners,
        // and the border inset (width plus half a pixel) once per side so the box fits.
        // Example: text 40 px, radius 4, margin 6, border 2 gives 40 + 8 + 6 + 5 = 59.
        mWidth = (int) paint.measureText(text, start, end) + mRightMargin + mRadius * 2 + mBorderWidth * 2 + 1;

        final Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // fm is null when only the width is asked for. Otherwise the line takes the metrics of the
        // resized paint, so the box fits mTextSize.
        if (fm != null) {
            fm.top = fontMetricsInt.top;
            fm.ascent = fontMetricsInt.ascent;
            fm.descent = fontMetricsInt.descent;
            fm.bottom = fontMetricsInt.bottom;
        }
        return mWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        // Border first, so the text is painted on top of it.
        drawBorder(canvas, x, top, y, bottom, paint);
        drawText(canvas, text, start, end, x, top, y, bottom, paint);
    }

    private void drawBorder(Canvas canvas, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Clears the layout's settings on the passed paint before the border color and stroke are
        // applied.
        paint.reset();
        paint.setColor(mBorderColor);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(mBorderWidth);

        // Inset by the border width plus half a pixel, with the right margin left outside the box.
        // Example: x 0, width 59, border 2, margin 6 gives left 2.5 and right 50.5.
        RectF rectF = new RectF(x + mBorderWidth + 0.5f,
                top + mBorderWidth + 0.5f,
                x + mWidth - mBorderWidth - 0.5f - mRightMargin,
                bottom - mBorderWidth + 0.5f);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
    }

    private void drawText(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // Reset again so the STROKE style and stroke width from drawBorder do not outline the
        // glyphs.
        paint.reset();
        paint.setTextSize(mTextSize);
        paint.setColor(mTextColor);
        paint.setAntiAlias(true);

        // The radius offset matches the padding counted in getSize.
        final float textX = x + mBorderWidth + 0.5f + mRadius;
        // Keeps the layout's baseline, so the text lines up with the text around it.
        final float textY = y;
        canvas.drawText(text, start, end, textX, textY, paint);
    }

}
