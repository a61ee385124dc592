/*
 * Shows a loading dialog that cannot be cancelled, with a spinning image and an optional message,
 * over a transparent window that does not dim the screen. The message is stored in a field and
 * only copied into the view in onActivityCreated. So it must be set before the dialog is shown,
 * and showLoading does both in that order.
 */
package com.branezo.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.branezo.base.R

class LoadingDialog : BaseDialog(), ILoading {

    /**
     * Empty or blank text hides the message view instead of showing an empty line.
     */
    private var showText = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.base_loading_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setDimAmount(0f)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside touches won't close it, so code must call dismissLoading.
        dialog?.setCancelable(false)
        view?.findViewById<ImageView>(R.id.imageView)?.apply {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.base_anim_rotate))
        }

        view?.findViewById<TextView>(R.id.tvMessage)?.apply {
            text = showText
            when {
                showText.isNotBlank() -> if (visibility != View.VISIBLE) visibility = View.VISIBLE
                else -> if (visibility != View.GONE) visibility = View.GONE
            }
        }
    }

    fun message(msg: String) {
        showText = msg
    }

    override fun dialog(): DialogFragment {
        return this
    }

    override fun showLoading(manager: FragmentManager, message: String) {
        this.message(message)
        show(manager, "LoadingDialog")
    }

    /**
     * Works even after the host has saved its state, where a plain dismiss would throw.
     */
    override fun dismissLoading() {
        dismissAllowingStateLoss()
    }
}
