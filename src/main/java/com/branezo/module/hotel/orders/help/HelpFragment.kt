/*
 * Shows six fixed help topics in a three-column grid. The list is set up in onActivityCreated,
 * which runs after onCreateView, so the inflated root view exists by then and is used as the
 * RecyclerView.
 */
package com.branezo.module.hotel.orders.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R

class HelpFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.hotel_order_manage_help_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        val view = view
        // Setup happens only when the inflated root is itself a RecyclerView; otherwise no layout
        // manager or adapter is set and nothing is shown.
        if (view is RecyclerView) {
            val context = view.context
            // With three columns, the six topics fill two rows.
            view.layoutManager = GridLayoutManager(context, 3)
            view.adapter = Adapter(listOf("如何删除订单",
                "修改入住日期",
                "我想修改入住人",
                "我想换酒店",
                "我想换房型",
                "如何索取发票"))
        }
    }

}
