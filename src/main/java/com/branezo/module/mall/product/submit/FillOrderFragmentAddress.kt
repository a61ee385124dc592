/*
 * Shows the shipping-address block of the order form, driven by currentShippingAddress in the
 * activity-scoped SubmitViewModel. A null address hides the info layout and shows the no-address
 * prompt. A non-null address does the reverse and fills in the name, phone and address text.
 * Whichever view is visible navigates to the address list when tapped.
 */
package com.branezo.module.mall.product.submit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R

/**
 * Desc:填写订单fragment--收货地址
 */
class FillOrderFragmentAddress : BaseFragment() {

    /**
     * The same activity-scoped model the other fill-order fragments use, assigned in init.
     */
    private lateinit var mViewModel: SubmitViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mall_submit_fill_order_fragment_address_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // activity!! throws if the fragment is detached from its activity.
        mViewModel = ViewModelProviders.of(activity!!).get(SubmitViewModel::class.java)

        // Runs with the current value when the view starts observing and again on each change
        // while the view is alive.
        mViewModel.currentShippingAddress.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                val layoutInfo = requireView().findViewById<ConstraintLayout>(R.id.layoutInfo)
                // Visibility is written only when it differs from the wanted state.
                if (layoutInfo.visibility != View.GONE) {
                    layoutInfo.visibility = View.GONE
                }
                val tvHasNoAddress = requireView().findViewById<TextView>(R.id.tvHasNoAddress)
                if (tvHasNoAddress.visibility != View.VISIBLE) {
                    tvHasNoAddress.visibility = View.VISIBLE
                }
                // setOnClickListener replaces any earlier listener, so repeated null values do not
                // stack handlers.
                requireView().findViewById<TextView>(R.id.tvHasNoAddress)
                        .setOnClickListener {
                            Navigation.findNavController(it).navigate(R.id.action_fillOrderFragment_to_addressListFragment)
                        }
            } else {
                val layoutInfo = requireView().findViewById<ConstraintLayout>(R.id.layoutInfo)
                if (layoutInfo.visibility != View.VISIBLE) {
                    layoutInfo.visibility = View.VISIBLE
                }
                val tvHasNoAddress = requireView().findViewById<TextView>(R.id.tvHasNoAddress)
                if (tvHasNoAddress.visibility != View.GONE) {
                    tvHasNoAddress.visibility = View.GONE
                }

                // The whole info block is the tap target for changing the address.
                requireView().findViewById<ConstraintLayout>(R.id.layoutInfo)
                        .setOnClickListener {
                            Navigation.findNavController(it).navigate(R.id.action_fillOrderFragment_to_addressListFragment)
                        }
                // Receiver name and phone share one line, separated by fixed spacing characters.
                requireView().findViewById<TextView>(R.id.tvNamePhone)
                        .text = String.format("%s\u3000\u2000%s", it.receiverName, it.phone)
                requireView().findViewById<TextView>(R.id.tvTraceAddress)
                        .text = it.address
            }
        })

    }
}
