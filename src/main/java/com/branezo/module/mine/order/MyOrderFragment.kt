/*
 * Shows one tab's order list. newInstance stores a filter in the arguments, and onCreateView reads
 * it back into mOrderFilter. Once the host activity is created, init fills a fixed OrderEntity
 * list for that filter and binds it through OrderAdapter. Any row click opens
 * OrderDetailsActivity.
 */
package com.branezo.module.mine.order

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.dip2px
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.mine.R

class MyOrderFragment : BaseFragment() {

    companion object {
        fun newInstance(orderFilter: Int): MyOrderFragment {
            val fragment = MyOrderFragment()
            val bundle = Bundle()
            // The key "OrderFilter" must match the key read in onCreateView; it is separate from
            // the activity's "orderFilter" extra.
            bundle.putInt("OrderFilter", orderFilter)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This stays 0 when the fragment was created without arguments.
     */
    private var mOrderFilter = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            mOrderFilter = it.getInt("OrderFilter")
        }
        return inflater.inflate(R.layout.mine_order_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init dereferences view!!, so it must run after onCreateView has returned a view.
        init()
    }

    private fun init() {
        val list: MutableList<OrderEntity> = mutableListOf()
        // Filter 0 builds ten mixed entries, while filters 1, 2, 3 and 5 each build three
        // identical ones. Any other filter leaves the list empty, so no rows appear.
        when (mOrderFilter) {
            0 -> {
                list.add(OrderEntity(0, true))
                list.add(OrderEntity(2, false))
                list.add(OrderEntity(-1))
                list.add(OrderEntity(0, false))
                list.add(OrderEntity(3))
                list.add(OrderEntity(1))
                list.add(OrderEntity(-1))
                list.add(OrderEntity(0))
                list.add(OrderEntity(3))
                list.add(OrderEntity(1))

            }
            1 -> {
                list.add(OrderEntity(1))
                list.add(OrderEntity(1))
                list.add(OrderEntity(1))
            }
            2 -> {
                list.add(OrderEntity(2))
                list.add(OrderEntity(2))
                list.add(OrderEntity(2))
            }
            3 -> {
                list.add(OrderEntity(3))
                list.add(OrderEntity(3))
                list.add(OrderEntity(3))
            }
            5 -> {
                list.add(OrderEntity(0, false))
                list.add(OrderEntity(0, false))
                list.add(OrderEntity(0, false))
            }
        }
        val adapter = OrderAdapter(list)
        // The position is ignored, so every row opens the same details screen with no extras.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this@MyOrderFragment.context, OrderDetailsActivity::class.java))
        }
        // view!! throws if init runs when the fragment has no view.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Each divider is 20 dp high; dip2px converts it to pixels for the current screen
            // density.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                    .size(dip2px(20))
                    .color(Color.parseColor("#F4F4F4"))
                    .build())
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }


}
