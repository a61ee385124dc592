/*
 * Shows a loading dialog with a spinning image and a message, and the user cannot cancel it.
 * Callers drive it through the ILoading interface. showLoading stores the message first and then
 * shows the fragment. The text is applied only when the activity is created, so the message must
 * be set before show.
 */
package com.branezo.module.hotel.booking.dialog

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
import com.branezo.dialog.ILoading

class HotelLoadingDialog : DialogFragment(), ILoading {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(com.branezo.module.hotel.R.layout.hotel_booking_dialog_create_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The transparent window background lets only the inflated layout show, without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            // Back presses and outside touches cannot dismiss it, so only dismissLoading closes
            // it.
            it.setCancelable(false)
        }
        view?.findViewById<ImageView>(com.branezo.module.hotel.R.id.imageView)?.let {
            val animation = AnimationUtils.loadAnimation(it.context, com.branezo.module.hotel.R.anim.hotel_anim_rotate)
            it.startAnimation(animation)
        }
        view?.findViewById<TextView>(com.branezo.module.hotel.R.id.tvMessage)?.let {
            it.text = showText
        }
    }

    /**
     * Held until onActivityCreated reads it, so setting it later does not change the visible text.
     */
    private var showText = ""
    fun message(msg: String) {
        showText = msg
    }

    override fun dialog(): DialogFragment {
        return this
    }

    override fun showLoading(manager: FragmentManager, message: String) {
        message(message)
        show(manager, "HotelLoadingDialog")
    }

    override fun dismissLoading() {
        // Allowing state loss avoids an exception when dismissing after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }
}
