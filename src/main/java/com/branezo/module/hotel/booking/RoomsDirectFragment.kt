/*
 * Shows the numbers from the shared occupants list in a four-column grid inside an expandable
 * section, with a header that gives the count and toggles the section. The BookingViewModel is
 * scoped to the host activity, so whatever else in that activity updates occupants also drives
 * this grid. init runs once the activity exists. It wires the toggle and arrow swap, builds the
 * adapter, then observes occupants through the view lifecycle, so updates stop when the view is
 * destroyed.
 */
package com.branezo.module.hotel.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renrerel.layout.ExpandableLayout
import com.renrerel.recycleview.FullyGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import kotlinx.android.synthetic.main.hotel_booking_rooms_direct_fragment.*

class RoomsDirectFragment : BaseFragment() {
    private var mAdapter: OccupantAdapter? = null
    private lateinit var mViewModel: BookingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_booking_rooms_direct_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // activity!! throws if the fragment is not attached. Using the activity as the scope
        // shares one ViewModel instance across its fragments.
        mViewModel = ViewModelProviders.of(activity!!).get(BookingViewModel::class.java)

        // Swap the arrow on the room count once the list is fully collapsed (0) or expanded (3)
        roomsExpandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            when (state) {
                0 -> roomsCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.base_ic_arrow_down, 0)
                3 -> roomsCount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.base_ic_arrow_up, 0)
            }
        }
        roomsCount.setOnClickListener {
            roomsExpandableLayout.toggle()
        }

        val quickAdapter = object : BaseQuickAdapter<LayoutWrapper, BaseViewHolder>(R.layout.hotel_check_in_rooms_number_select_item, null) {
            override fun convert(helper: BaseViewHolder, roomNum: LayoutWrapper) {
                val tvRoomNumber = helper.getView<TextView>(R.id.tvRoomNum)
                tvRoomNumber.text = roomNum.number
            }
        }

        roomsRecyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = FullyGridLayoutManager(context, 4)
            adapter = quickAdapter
        }

        mViewModel.occupants.observe(viewLifecycleOwner, Observer { list ->
            list?.let { it ->
                quickAdapter.setNewData(it)

                val size = it.size
                // For example, a list of 3 items sets the header to "3间".
                roomsCount.text = String.format("%d间", size)
            }
        })
    }
}
