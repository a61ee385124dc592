/*
 * Shows a fraction of its children's height by scaling the measured height in onMeasure. expand,
 * collapse and toggle all go through setExpanded, which either jumps straight to 0 or 1 or
 * animates from the current fraction. Every step passes through setExpansion, which records the
 * fraction and state, notifies the listener and requests layout.
 */
package com.renrerel.layout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

/**
 * A FrameLayout that shows the given fraction of its children's height: 0 collapsed, 1 expanded.
 * Starts collapsed; expanding and collapsing animate unless told not to.
 */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun interface OnExpansionUpdateListener {
        /**
         * state is COLLAPSED, COLLAPSING, EXPANDING or EXPANDED.
         */
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    private var expansion = 0f
    private var state = COLLAPSED
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null
    var duration = 300L

    val isExpanded: Boolean
        get() = state == EXPANDING || state == EXPANDED

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    fun toggle(animate: Boolean = true) {
        if (isExpanded) collapse(animate) else expand(animate)
    }

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    private fun setExpanded(expand: Boolean, animate: Boolean) {
        // Uses isExpanded, so repeating the direction already under way (for example, expand while
        // EXPANDING) is ignored.
        if (expand == isExpanded) return
        val target = if (expand) 1f else 0f
        // Cancelling first stops an animation running the other way from overwriting the new
        // fraction; its end listener sees canceled and skips its final update.
        animator?.cancel()
        if (!animate) {
            setExpansion(target)
            return
        }
        // Starts from the current fraction, so reversing at 0.4 animates from 0.4 to 0 rather than
        // from 1.
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = this@ExpandableLayout.duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { setExpansion(it.animatedValue as Float, if (expand) EXPANDING else COLLAPSING) }
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Update callbacks only report EXPANDING or COLLAPSING; this final call
                    // settles the state at EXPANDED or COLLAPSED.
                    if (!canceled) setExpansion(target)
                }
            })
            start()
        }
    }

    private fun setExpansion(fraction: Float, moving: Int? = null) {
        expansion = fraction
        // Without a moving state, only exactly 0 counts as COLLAPSED; any other fraction is
        // EXPANDED.
        state = moving ?: if (fraction == 0f) COLLAPSED else EXPANDED
        listener?.onExpansionUpdate(fraction, state)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: children measuring 200 px at fraction 0.25 make the layout report 50 px.
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }
}
