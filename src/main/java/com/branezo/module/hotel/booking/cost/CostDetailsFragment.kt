/*
 * Shows an order's cost breakdown as a styled header plus a list built from an observed OrderInfo.
 * newInstance hands the fragment the LiveData to watch. After the activity is created, init styles
 * the title, attaches the Adapter and starts observing. Each non-null OrderInfo is flattened into
 * Items: for each membership group a title, one row per room and a divider, then one total row at
 * the end. Each emission replaces the adapter's whole data set.
 */
package com.branezo.module.hotel.booking.cost

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.module.hotel.booking.OrderRoom

class CostDetailsFragment : BaseFragment() {

    companion object {
        /**
         * The LiveData is kept only in a field, not in the arguments Bundle; when it is null,
         * observe registers nothing.
         */
        fun newInstance(liveData: LiveData<OrderInfo?>?): CostDetailsFragment {
            val fragment = CostDetailsFragment()
            fragment.mOrderInfoLiveData = liveData
            return fragment
        }
    }

    private var mOrderInfoLiveData: LiveData<OrderInfo?>? = null
    /**
     * Assigned in init before observe is called, because the observer callback writes to it.
     */
    private lateinit var mAdapter: Adapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_booking_cost_details_fragment, container, false)
    }

    /**
     * init needs both requireView and viewLifecycleOwner, and both are available here because
     * onCreateView has already returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        val tvTitle = requireView().findViewById<TextView>(R.id.tvTitle)
        val titleBuilder = SpannableStringBuilder()
        // headerStart is 0, so both spans cover only the header word "明细" (details).
        // INCLUSIVE_EXCLUSIVE keeps text appended at the end outside these spans.
        val headerStart = titleBuilder.length
        titleBuilder.append("明细")
        for (span in arrayOf(AbsoluteSizeSpan(14, true), ForegroundColorSpan(Color.parseColor("#8c8c8c")))) {
            titleBuilder.setSpan(span, headerStart, titleBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val hintStart = titleBuilder.length
        // The reminder goes on its own line. It gets only a 12sp size span, so it keeps the
        // TextView's default colour.
        titleBuilder.append("\n温馨提示:每个账户每天只享一间折扣房价")
        titleBuilder.setSpan(AbsoluteSizeSpan(12, true), hintStart, titleBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tvTitle.text = titleBuilder

        // Starts with no data; rows arrive later through setNewData in observe.
        mAdapter = Adapter(null)
        val costDetailsRecyclerView = requireView().findViewById<RecyclerView>(R.id.costDetailsRecyclerView)
        costDetailsRecyclerView.layoutManager = LinearLayoutManager(costDetailsRecyclerView.context)
        costDetailsRecyclerView.adapter = mAdapter
        observe()

    }

    private fun observe() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. A null
        // OrderInfo is ignored and the previous list stays on screen.
        mOrderInfoLiveData?.observe(viewLifecycleOwner, Observer { orderInfoBean ->
            orderInfoBean?.let {
                val list = ArrayList<Item>()
                val rates = it.order_Room
                rates?.let {
                    // group rooms by membership, keeping first-seen order
                    val maps = LinkedHashMap<Boolean?, ArrayList<OrderRoom>>()
                    // Groups follow the first-seen order of their key. For rooms [regular r1,
                    // member m2, regular r3], the groups come out as regular [r1, r3], then member
                    // [m2].
                    rates.forEach {
                        val roomRateBeans = maps[it.isMember]
                        val childs: ArrayList<OrderRoom> = roomRateBeans ?: ArrayList()
                        childs.add(it)
                        maps[it.isMember] = childs
                    }
                    maps.asSequence().forEach {
                        val titBuilder = SpannableStringBuilder()
                        // Only a true key gets the member heading "会员专享"; both false and null get
                        // "普通优惠".
                        if (it.key == true) {
                            titBuilder.append("会员专享")
                            val item = ItemRoomRateTitle(titBuilder)
                            list.add(item)
                        } else {
                            titBuilder.append("普通优惠")
                            val item = ItemRoomRateTitle(titBuilder)
                            list.add(item)
                        }
                        // Rooms keep their original relative order within the group. A divider
                        // follows every group, including the last one.
                        val items = it.value.map { orderRoom -> ItemRoomRate(orderRoom) }
                        list.addAll(items)
                        val divider = ItemDivider()
                        list.add(divider)
                    }
                }
                // The total row is added even when order_Room is null, in which case it is the
                // only row in the list.
                val total = ItemTotal(orderInfoBean.discountMoney, orderInfoBean.totalOrderMoney)
                list.add(total)
                mAdapter.setNewData(list)
            }
        })
    }
}
