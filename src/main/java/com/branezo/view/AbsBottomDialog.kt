/*
 * Shows content built by a subclass in a dialog window that is restyled each time it starts: white
 * background, no decor padding, pinned to the bottom, full width and as tall as its content.
 */
package com.branezo.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branezo.dialog.BaseDialog

/**
 * A dialog along the bottom edge at full width; subclasses give its content in createView.
 */
abstract class AbsBottomDialog : BaseDialog() {

    abstract fun createView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createView(inflater, container)

    override fun onStart() {
        super.onStart()
        // If there is no dialog, nothing is styled.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            // Clearing the decor padding lets the content reach the screen edges.
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
