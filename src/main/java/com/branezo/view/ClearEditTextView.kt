/*
 * Toggles its clear icon from two triggers. A text watcher and focus changes both call
 * updateClearIcon, which puts the icon in the end slot of the relative compound drawables or takes
 * it out. onTouchEvent then checks each finger lift against that slot's area.
 */
package com.branezo.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText with a clear icon at its end while it has focus and text; a tap on the icon empties
 * it.
 */
class ClearEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Compound drawables are drawn at the bounds they already have, so the 16 dp bounds are set
     * here once.
     */
    private val clearIcon = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#BBBBBB"))
        val size = (16 * resources.displayMetrics.density).toInt()
        setBounds(0, 0, size, size)
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
        updateClearIcon()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        updateClearIcon()
    }

    private fun updateClearIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val drawables = compoundDrawablesRelative
        // Returns early when the end slot already matches, so the drawables are reset only when
        // shown and wanted differ.
        if ((drawables[2] === clearIcon) == show) return
        setCompoundDrawablesRelative(drawables[0], drawables[1], if (show) clearIcon else null, drawables[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] === clearIcon) {
            // Example: at width 1000, paddingRight 20 and density 3, the icon is 48 px wide and
            // iconStart is 932, so a lift at x 932 or more clears. In RTL the area is x up to
            // paddingLeft + 48.
            val iconStart = if (layoutDirection == LAYOUT_DIRECTION_RTL) paddingLeft + clearIcon.bounds.width()
            else width - paddingRight - clearIcon.bounds.width()
            val onIcon = if (layoutDirection == LAYOUT_DIRECTION_RTL) event.x <= iconStart else event.x >= iconStart
            if (onIcon) {
                // Consumes the event, so the lift does not also reach the normal EditText
                // handling.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
