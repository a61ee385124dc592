/*
 * Hosts CostDetailsFragment inside a bottom dialog. show keeps the caller's order LiveData in a
 * field, createView makes an empty container with a fixed id, and onViewCreated adds the fragment
 * to it with that LiveData. Opening the dialog with the two-argument show from DialogFragment
 * leaves the order null.
 */
package com.branezo.module.hotel.booking.cost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.view.AbsBottomDialog

/**
 * The order's cost rows (CostDetailsFragment) in a bottom dialog, following the given order.
 */
class CostDetailsDialog : AbsBottomDialog() {

    private var mOrder: LiveData<OrderInfo?>? = null

    fun show(manager: FragmentManager, order: LiveData<OrderInfo?>) {
        mOrder = order
        show(manager, CostDetailsDialog::class.java.simpleName)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View =
            FrameLayout(inflater.context).apply { id = R.id.costDetailsFragment }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is added only on first creation. After a restore, the child fragment
        // manager brings the fragment back itself, and adding it again would put a second copy in
        // the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.costDetailsFragment, CostDetailsFragment.newInstance(mOrder)).commit()
        }
    }
}
