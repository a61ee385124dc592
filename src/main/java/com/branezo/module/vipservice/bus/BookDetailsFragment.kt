/*
 * Order details step of the bus flow. It inflates vs_bus_book_details_fragment and, from
 * onActivityCreated, titles the toolbar, hands back clicks to the host activity and makes btnToPay
 * move on to payment. The order matters, because init needs the view that onCreateView has already
 * returned.
 */
package com.branezo.module.vipservice.bus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseFragment
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar

class BookDetailsFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.vs_bus_book_details_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            "订单详情",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    activity?.onBackPressed()
                }
            }
        )

        requireView().findViewById<RTextView>(R.id.btnToPay).setOnClickListener {
            // The controller is found from the clicked button, so the fragment must sit inside a
            // NavHost; the action id is resolved from the controller's current destination.
            Navigation.findNavController(it).navigate(R.id.action_bus_bookDetailsFragment_to_payFragment)
        }
    }
}
