/*
 * Splits the view's height into equal rows, one per entry of letters, and maps a touch's y to a
 * row index. choose holds the highlighted row and is shared by the draw and touch paths. It is set
 * on down or move when the row changes and reset to -1 on up or cancel. As a result, the listener
 * hears each row once per visit and nothing on release.
 */
package com.branezo.module.information.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A vertical index bar: "定" (location), "热" (hot cities) and A-Z. Touching or sliding over it
 * reports each newly touched letter; the touched letter is drawn highlighted.
 */
class WaveSideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnTouchLetterChangeListener {
        fun onLetterChange(letter: String?)
    }

    private val letters = listOf("定", "热") + ('A'..'Z').map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var listener: OnTouchLetterChangeListener? = null
    private var choose = -1

    fun setOnTouchLetterChangeListener(listener: OnTouchLetterChangeListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Text size follows the row height, so the letters scale with the view.
        val itemHeight = height.toFloat() / letters.size
        paint.textSize = itemHeight * 0.7f
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == choose) Color.parseColor("#ff5c60") else Color.parseColor("#666666")
            // A baseline at 0.8 of the row places the 0.7-high text near the bottom of its row.
            canvas.drawText(letter, width / 2f, itemHeight * (i + 0.8f), paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Clamped so touches above or below the view map to the first or last entry. With height
        // 560 and 28 entries, y = 100 gives 100 / 560 * 28 = 5.
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> if (index != choose) {
                choose = index
                listener?.onLetterChange(letters[index])
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                invalidate()
            }
        }
        return true
    }
}
