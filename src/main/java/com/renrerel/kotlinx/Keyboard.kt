/*
 * Shows or hides the soft keyboard through InputMethodManager for a given view. Each method falls
 * back to the currently focused view.
 */
package com.renrerel.kotlinx

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * The default currentFocus is read at call time. The method returns false without calling the
 * manager when nothing has focus.
 */
fun Activity.showSoftInput(focusView: View? = currentFocus): Boolean {
    return if (focusView != null) {
        // The window's soft input mode is set to visible before the show request is made.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
    } else {
        false
    }
}

fun Activity.hideSoftInput(focusView: View? = currentFocus): Boolean {
    return if (focusView != null) {
        val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token identifies the window whose keyboard is hidden.
        im.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    } else {
        false
    }
}


fun EditText.showSoftInput() {
    // The view takes focus first so that the show request applies to it.
    requestFocus()
    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    im.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.isSoftInputActive(): Boolean {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The call takes no argument, so it reports whether any view is active for input, not one view
    // in particular.
    return imm.isActive
}
