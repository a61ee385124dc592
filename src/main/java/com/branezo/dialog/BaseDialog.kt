package com.branezo.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Root of the app's dialogs: a DialogFragment whose subclasses lay out the whole window, so it has
 * no title bar.
 */
abstract class BaseDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
    }
}
