/*
 * Draws a two-thumb range slider and turns touches into a low and a high value between mMin and
 * mMax. xOf maps a value to a pixel x, and valueOf maps a pixel x back to a value. Both keep
 * mRadius of margin at each end so a thumb's circle stays inside the view. A touch down picks one
 * thumb for the whole gesture; each later move sets that thumb through move, and changed then
 * tells the listener and redraws. setValue reaches the listener through the same changed path with
 * isFromUser false, and a drag never lets the low value pass the high one.
 */
package com.branezo.module.hotel.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A track with two thumbs choosing a range of values; each thumb shows a description above it.
 */
class RangeSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnRangeChangedListener {
        fun onRangeChanged(seekBar: RangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean)
    }

    private var mMin = 0f
    private var mMax = 100f
    private var mLow = 0f
    private var mHigh = 100f
    private var mLeftDescription = ""
    private var mRightDescription = ""
    private var mListener: OnRangeChangedListener? = null

    /** The thumb a touch is dragging: true for the left one. */
    private var mDraggingLeft = true

    private val mDensity = resources.displayMetrics.density
    /**
     * Thumb radius in pixels, 10dp. It also serves as the track's horizontal margin and as part of
     * the measured height.
     */
    private val mRadius = 10 * mDensity
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * mDensity }

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        mListener = listener
    }

    /** Both thumbs go to the ends of the new range. */
    fun setRange(min: Float, max: Float) {
        mMin = min
        mMax = max
        mLow = min
        mHigh = max
        // This only redraws: unlike setValue, it does not call the listener.
        invalidate()
    }

    /** The left thumb goes to [value], the right one to the top of the range. */
    fun setValue(value: Float) {
        // Out-of-range input is clamped; with range 0..100, a value of 150 becomes 100.
        mLow = value.coerceIn(mMin, mMax)
        mHigh = mMax
        changed(false)
    }

    fun setLeftProgressDescription(description: String) {
        mLeftDescription = description
        invalidate()
    }

    fun setRightProgressDescription(description: String) {
        mRightDescription = description
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Leaves room for two text heights above the thumb plus the thumb's diameter. For example,
        // a radius of 20px and text of 24px give 40 + 48 = 88, plus padding.
        val height = (mRadius * 2 + mPaint.textSize * 2 + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    private fun xOf(value: Float): Float {
        val span = width - 2 * mRadius
        // Example: width 440, radius 20, range 0..100 and value 25 give span 400 and x = 20 + 0.25
        // * 400 = 120. An empty range puts every value at the left margin.
        return mRadius + if (mMax > mMin) (value - mMin) / (mMax - mMin) * span else 0f
    }

    private fun valueOf(x: Float): Float {
        // The span is kept at least 1 so a zero width cannot divide by zero. The result is
        // clamped, so touches in the margins map to the ends of the range.
        val span = (width - 2 * mRadius).coerceAtLeast(1f)
        return (mMin + (x - mRadius) / span * (mMax - mMin)).coerceIn(mMin, mMax)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb follows the finger; on a tie the one that still has room to move.
                val dl = abs(event.x - xOf(mLow))
                val dr = abs(event.x - xOf(mHigh))
                mDraggingLeft = dl < dr || (dl == dr && event.x < xOf(mLow))
                // Keeps a scrolling parent from taking over the gesture while a thumb is being
                // dragged.
                parent?.requestDisallowInterceptTouchEvent(true)
                move(event.x)
            }
            // ACTION_UP also moves the thumb, so the position where the finger lifts is kept and
            // reported. Other actions, such as cancel, are consumed without any change.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> move(event.x)
        }
        return true
    }

    private fun move(x: Float) {
        val value = valueOf(x)
        // Clamping against the other thumb lets the two thumbs meet but never cross.
        if (mDraggingLeft) mLow = value.coerceAtMost(mHigh) else mHigh = value.coerceAtLeast(mLow)
        changed(true)
    }

    private fun changed(isFromUser: Boolean) {
        mListener?.onRangeChanged(this, mLow, mHigh, isFromUser)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Track baseline: below the top padding, then two text heights, then one radius, so the
        // top of each thumb meets the text area.
        val y = paddingTop + mPaint.textSize * 2 + mRadius
        mPaint.strokeWidth = 3 * mDensity
        mPaint.color = Color.parseColor("#DDDDDD")
        canvas.drawLine(mRadius, y, width - mRadius, y, mPaint)
        mPaint.color = Color.parseColor("#5093F9")
        canvas.drawLine(xOf(mLow), y, xOf(mHigh), y, mPaint)
        mPaint.textAlign = Paint.Align.CENTER
        for ((value, text) in listOf(mLow to mLeftDescription, mHigh to mRightDescription)) {
            mPaint.color = Color.parseColor("#5093F9")
            canvas.drawCircle(xOf(value), y, mRadius, mPaint)
            mPaint.color = Color.parseColor("#333333")
            // The text baseline sits half a text height above the top of the thumb.
            canvas.drawText(text, xOf(value), y - mRadius - mPaint.textSize / 2, mPaint)
        }
    }
}
