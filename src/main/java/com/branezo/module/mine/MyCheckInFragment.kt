/*
 * Shows the check-in section and turns each of its five labels into a shortcut to the hotel order
 * list. Each label passes a fixed index, from 0 for tvAll to 4 for tvRefund. Handlers are attached
 * in onActivityCreated, after onCreateView has inflated the view. A click opens nothing if the
 * hosting base activity or the router call yields null.
 */
package com.branezo.module.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.router.hotel.callHotelOrderListActivity

/**
 * 我的入住
 */
class MyCheckInFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.mine_myzone_my_check_in_fragment, container, false)
    }

    /**
     * init must run after onCreateView, because requireView throws while the fragment has no view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<TextView>(R.id.tvAll).setOnClickListener {
            baseActivity(this)?.run {
                callHotelOrderListActivity(this, 0)?.call()
            }
        }

        requireView().findViewById<TextView>(R.id.tvNonPayment).setOnClickListener {
            baseActivity(this)?.run {
                callHotelOrderListActivity(this, 1)?.call()
            }
        }

        requireView().findViewById<TextView>(R.id.tvToCheckIn).setOnClickListener {
            baseActivity(this)?.run {
                callHotelOrderListActivity(this, 2)?.call()
            }
        }

        requireView().findViewById<TextView>(R.id.tvComplete).setOnClickListener {
            baseActivity(this)?.run {
                callHotelOrderListActivity(this, 3)?.call()
            }
        }

        requireView().findViewById<TextView>(R.id.tvRefund).setOnClickListener {
            baseActivity(this)?.run {
                callHotelOrderListActivity(this, 4)?.call()
            }
        }
    }
}
