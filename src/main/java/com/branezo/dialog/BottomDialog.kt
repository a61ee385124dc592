/*
 * Builds the option sheet in code. newInstance stores the cancel text and the option labels in the
 * fragment's arguments. createView reads them back and makes one white row per label, then a
 * cancel row. The listener given to setListener is kept only in a field and gets the index of the
 * tapped option.
 */
package com.branezo.dialog

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.branezo.view.AbsBottomDialog

/**
 * A bottom sheet of options with a cancel row under them. A tap on an option reports its index
 * in the array given to newInstance and closes the dialog; cancel only closes it.
 */
class BottomDialog : AbsBottomDialog() {

    fun interface OnClickListener {
        fun click(position: Int)
    }

    private var mListener: OnClickListener? = null

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        val context = inflater.context
        // A missing array gives no option rows, so only the cancel row appears.
        val items = requireArguments().getStringArray(ITEMS) ?: emptyArray()
        // 50dp in pixels for this screen's density. For example, it is 150 pixels at a density of
        // 3.
        val rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, context.resources.displayMetrics).toInt()
        fun row(text: String, onClick: () -> Unit) = TextView(context).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.parseColor("#333333"))
            setBackgroundColor(Color.WHITE)
            // Every row fills the width at the fixed height. Its 1-pixel bottom margin makes the
            // gap beneath it.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight).apply { bottomMargin = 1 }
            setOnClickListener { onClick() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The grey shows through the gaps between rows as dividers.
            setBackgroundColor(Color.parseColor("#EEEEEE"))
            items.forEachIndexed { index, item ->
                addView(row(item) {
                    // The dialog is closed first, then the listener gets the row's index, which is
                    // its position in the items array.
                    dismiss()
                    mListener?.click(index)
                })
            }
            // The cancel row is set apart by a sixth of a row height using integer division, so a
            // 150-pixel row gives 25 pixels. A missing cancel string leaves the row blank.
            addView(row(requireArguments().getString(CANCEL) ?: "") { dismiss() }.apply {
                (layoutParams as LinearLayout.LayoutParams).topMargin = rowHeight / 6
            })
        }
    }

    companion object {
        private const val CANCEL = "cancel"
        private const val ITEMS = "items"

        /**
         * The texts go into the arguments, so the fragment can rebuild its rows when the system
         * recreates it.
         */
        fun newInstance(cancel: String, items: Array<String>): BottomDialog = BottomDialog().apply {
            arguments = Bundle().apply {
                putString(CANCEL, cancel)
                putStringArray(ITEMS, items)
            }
        }
    }
}
