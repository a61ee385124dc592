/*
 * Shows a guide entry whose "go to" row is visible only while the hotel sells experience cards.
 * Tapping the row opens the experience card screen for the current hotel. It shares
 * HotelHomeViewModel with the activity, reading hotelSellXpCard for visibility and mHotelId for
 * the launch.
 */
package com.branezo.module.hotel.home.sub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.api.HotelHomeViewModel
import com.branezo.module.hotel.home.expecard.HotelExpeCardActivity

class ExpeCardGuideFragment : BaseFragment() {

    private lateinit var viewModel: HotelHomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_home_expecard_guide_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Activity scope lets this fragment see the hotel id and sell flag that other parts of the
        // activity set.
        viewModel = ViewModelProviders.of(requireActivity()).get(HotelHomeViewModel::class.java)

        init()
    }

    private fun init() {
        viewModel.hotelSellXpCard.observe(this, Observer {
            val rightTxtView = requireView().findViewById<TextView>(R.id.tvGoto)
            // The TextView's parent is toggled, so the whole row hides, not just the label.
            val container = rightTxtView.parent as View
            // Only true shows the row. Both false and null hide it.
            if (it == true) {
                // Visibility is written only when it actually changes.
                if (container.visibility != View.VISIBLE) {
                    container.visibility = View.VISIBLE
                }
            } else {
                if (container.visibility != View.GONE) {
                    container.visibility = View.GONE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tvGoto).setOnClickListener {
            HotelExpeCardActivity.launch(requireContext(), viewModel.mHotelId)
        }
    }
}
