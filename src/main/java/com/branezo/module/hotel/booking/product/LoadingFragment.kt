/*
 * Shows a loading screen: a toolbar with an empty title and an image that spins with a rotate
 * animation from resources. The back key and the toolbar back button both lead to finishing the
 * host activity.
 */
package com.branezo.module.hotel.booking.product

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar

class LoadingFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.hotel_booking_product_loading_fragment, container, false
    )


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so pressing back while loading closes the activity
        // rather than popping a fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()

            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            title = "", callback = object :
                AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    // Routed through the dispatcher to the callback above, so this also finishes
                    // the activity.
                    requireActivity().onBackPressed()
                }
            })
        requireView().findViewById<ImageView>(R.id.imgLoading).run {
            // Attaches the rotate animation to the loading image each time the activity is
            // created.
            animation = AnimationUtils.loadAnimation(
                requireContext(), R.anim.base_anim_rotate
            )
        }
    }
}
