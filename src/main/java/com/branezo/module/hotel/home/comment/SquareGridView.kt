/*
 * Lays out one square ImageView per adapter item, in rows of mColumns, all cells the same size and
 * separated by mSpacing. setAdapter rebuilds the children, and each child loads its picture
 * through loadDependentMySize. onMeasure and onLayout both use cellSize, so the measured height
 * matches where the cells are placed.
 */
package com.branezo.module.hotel.home.comment

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import com.branezo.glide.loadDependentMySize

/**
 * A grid of square pictures, [setColumns] to a row, each as wide as the row allows; a tap on one
 * goes to its adapter's onItemClick.
 */
class SquareGridView(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private var mColumns = 3
    /**
     * 4dp in pixels, truncated. For example, it is 12 at a density of 3.
     */
    private val mSpacing = (4 * resources.displayMetrics.density).toInt()

    fun setColumns(columns: Int) {
        mColumns = columns
        requestLayout()
    }

    /**
     * The adapter is read only here, so a later change to its items needs another setAdapter call.
     */
    fun <T> setAdapter(adapter: SquareViewAdapter<T>) {
        removeAllViews()
        for (i in 0 until adapter.getCount()) {
            addView(ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                loadDependentMySize(adapter.getImageUrl(i))
                setOnClickListener { adapter.onItemClick(it, i, adapter.getItem(i)) }
            })
        }
    }

    /**
     * The width left for cells is divided evenly. For example, 3 columns in 330 pixels with no
     * padding and 12-pixel spacing give (330 - 24) / 3 = 102, and any remainder pixels stay empty
     * on the right.
     */
    private fun cellSize(width: Int) = (width - paddingLeft - paddingRight - mSpacing * (mColumns - 1)) / mColumns

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val cell = cellSize(width).coerceAtLeast(0)
        val spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(spec, spec)
        // Rows are rounded up: 7 children in 3 columns make 3 rows. No children make 0 rows and a
        // height of just the padding.
        val rows = (childCount + mColumns - 1) / mColumns
        // Spacing comes only between rows, hence rows - 1, which is held at 0 for an empty grid.
        setMeasuredDimension(width, paddingTop + paddingBottom + rows * cell + (rows - 1).coerceAtLeast(0) * mSpacing)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cell = cellSize(r - l).coerceAtLeast(0)
        for (i in 0 until childCount) {
            val left = paddingLeft + (i % mColumns) * (cell + mSpacing)
            val top = paddingTop + (i / mColumns) * (cell + mSpacing)
            getChildAt(i).layout(left, top, left + cell, top + cell)
        }
    }
}
