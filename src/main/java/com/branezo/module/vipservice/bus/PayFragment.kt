/*
 * Payment method step of the bus flow. After onCreateView inflates vs_bus_payment_fragment,
 * onActivityCreated calls init. init titles the toolbar, passes back clicks to the host activity
 * and lets tvShowDetails expand or collapse a details section.
 */
package com.branezo.module.vipservice.bus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renrerel.layout.ExpandableLayout
import com.branezo.base.BaseFragment
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar

class PayFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.vs_bus_payment_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<AppToolbar>(R.id.appToolbar).init(
            "支付方式",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    activity?.onBackPressed()
                }
            }
        )

        requireView().findViewById<TextView>(R.id.tvShowDetails).setOnClickListener {
            // The ExpandableLayout is looked up again on every click rather than held in a field,
            // so no reference outlives the fragment's view; each click calls toggle on it.
            requireView().findViewById<ExpandableLayout>(R.id.expandableLayout).toggle()
        }
    }
}
