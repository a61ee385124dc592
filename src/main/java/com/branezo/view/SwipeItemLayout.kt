/*
 * Lays the content and menu children in one row and reveals the menus by scrolling this layout's
 * own content with scrollX, from 0 (closed) to the menus' total width (open). The nested listener
 * is added to a RecyclerView and watches its touches. It passes horizontal drags on the row under
 * the finger to dragBy, then calls settle on release to animate to either end. It also remembers
 * the last released row, so a later touch on another row, or on that row's content, closes it
 * instead of reaching the list.
 */
package com.branezo.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list item whose first child is the content and whose other children are menu buttons laid out
 * past its right edge; swiping left (through OnSwipeItemTouchListener on the RecyclerView) reveals
 * them.
 */
class SwipeItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private var animator: ValueAnimator? = null

    /**
     * Sum of the measured menu widths, so it is only valid after onMeasure; with no menus it is 0
     * and the item cannot open.
     */
    private val menuWidth: Int
        get() = (1 until childCount).sumOf { getChildAt(it).measuredWidth }

    /**
     * Also true for a partial reveal, not only when fully open.
     */
    val isOpen: Boolean
        get() = scrollX > 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = getChildAt(0) ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChild(content, widthMeasureSpec, heightMeasureSpec)
        val width = resolveSize(content.measuredWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(content.measuredHeight + paddingTop + paddingBottom, heightMeasureSpec)
        val contentHeight = height - paddingTop - paddingBottom
        // After the size is resolved, the content is measured again at exactly the final inner
        // size, so it fills the row even if its first measure came out smaller.
        content.measure(
            MeasureSpec.makeMeasureSpec(width - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
        )
        // Menus take the content's height and their own width.
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            // An UNSPECIFIED parent spec keeps a fixed layout width and lets a wrap_content menu
            // take its natural width.
            menu.measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.layoutParams.width),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var left = paddingLeft
        // Children sit edge to edge from paddingLeft, so with the content filling the width every
        // menu starts past the right edge and only scrolling shows it.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(left, paddingTop, left + child.measuredWidth, paddingTop + child.measuredHeight)
            left += child.measuredWidth
        }
    }

    fun open() = smoothScrollTo(menuWidth)

    fun close() = smoothScrollTo(0)

    internal fun dragBy(dx: Int) {
        animator?.cancel()
        // Positive dx reveals the menus, and clamping to 0..menuWidth stops over-dragging.
        // Cancelling first keeps a running open or close animation from overwriting the finger's
        // position.
        scrollTo((scrollX + dx).coerceIn(0, menuWidth), 0)
    }

    /**
     * Opens when more than half the menu shows, else closes.
     */
    internal fun settle() = if (scrollX > menuWidth / 2) open() else close()

    private fun smoothScrollTo(x: Int) {
        animator?.cancel()
        // Animates scrollX to x over 200 ms; the previous animator is cancelled so two animations
        // cannot fight.
        animator = ValueAnimator.ofInt(scrollX, x).apply {
            duration = 200
            addUpdateListener { scrollTo(it.animatedValue as Int, 0) }
            start()
        }
    }

    /**
     * Drives the SwipeItemLayouts of a RecyclerView: a horizontal drag moves the item under the
     * finger, and a touch elsewhere while an item is open closes that item first.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {

        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var touched: SwipeItemLayout? = null
        private var opened: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    lastX = e.x
                    dragging = false
                    // Null when the row under the finger is not itself a SwipeItemLayout; such
                    // touches never drag.
                    touched = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    val open = opened
                    // Returning true takes the whole gesture from the list. Since dragging stays
                    // false, the touch that closes the other item neither clicks nor drags.
                    if (open != null && open.isOpen && open !== touched) {
                        open.close()
                        opened = null
                        return true
                    }
                    // A tap on the open item's content (left of its menu) closes it.
                    if (open != null && open === touched && open.isOpen && e.x < open.right - open.scrollX) {
                        // Example: with right at 1080 and scrollX at 200, the visible menu starts
                        // at 880, so a tap at x 500 closes the item.
                        open.close()
                        opened = null
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    // Dragging starts only past the touch slop and when the move is mostly
                    // horizontal, which leaves vertical moves to the list.
                    if (touched != null && abs(dx) > touchSlop && abs(dx) > abs(e.y - downY)) {
                        dragging = true
                        // Keeps scrolling parents from taking the gesture mid-drag.
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        // Resetting lastX here keeps the slop distance from jumping the item.
                        lastX = e.x
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            val item = touched ?: return
            if (!dragging) return
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    // A finger moving left makes lastX - e.x positive, which opens; for example,
                    // moving from 500 to 470 scrolls 30 px.
                    item.dragBy((lastX - e.x).toInt())
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    item.settle()
                    // Recorded even when settle closes the item; the DOWN checks read isOpen, so a
                    // closed item is passed over.
                    opened = item
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
