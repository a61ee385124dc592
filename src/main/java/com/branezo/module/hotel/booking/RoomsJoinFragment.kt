/*
 * Lets the guest pick how many rooms to book, from one to eight, and keeps the occupants list in
 * the activity-shared BookingViewModel sized to that choice. The list is seeded with one entry and
 * observed, so the count label is redrawn on each change. Tapping the label opens or closes an
 * expandable grid of choices. Picking one closes the grid and resizes the list through
 * updateRoomCount.
 */
package com.branezo.module.hotel.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.layout.ExpandableLayout
import com.renrerel.recycleview.FullyGridLayoutManager
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R

class RoomsJoinFragment : BaseFragment() {

    /**
     * Shared with the other booking fragments through the host activity; it is assigned in init,
     * so it must not be read before onActivityCreated runs.
     */
    private lateinit var mViewModel: BookingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_booking_rooms_jion_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Scoping to the activity rather than the fragment returns the same instance the sibling
        // fragments see; activity!! throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(activity!!)[BookingViewModel::class.java]
        // Seeds one room labelled "1" before observing, so the first observer callback shows a
        // count of 1; this replaces whatever list the shared model already held.
        mViewModel.occupants.value = listOf(LayoutWrapper("1"))

        // Bound to the view lifecycle, so callbacks stop once the view is destroyed; null values
        // are skipped.
        mViewModel.occupants.observe(viewLifecycleOwner, Observer {
            it?.let {
                requireView().findViewById<TextView>(R.id.roomsCount).apply {
                    text = String.format("%d间", it.size)
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tvRoomTypeName).text = mViewModel.mRoomType.name
        // Only states 0 and 3 are handled: the arrow points down when collapsed and up when
        // expanded, and any other state leaves the arrow as it is.
        requireView().findViewById<ExpandableLayout>(R.id.roomsExpandableLayout)
            .setOnExpansionUpdateListener { expansionFraction, state ->
                when (state) {
                    // collapsed
                    0 -> {
                        requireView().findViewById<TextView>(R.id.roomsCount).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.base_ic_arrow_down,
                            0
                        )
                    }
                    // expanded
                    3 -> {
                        requireView().findViewById<TextView>(R.id.roomsCount).setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.base_ic_arrow_up,
                            0
                        )
                    }
                }
            }

        requireView().findViewById<TextView>(R.id.roomsCount).setOnClickListener {
            requireView().findViewById<ExpandableLayout>(R.id.roomsExpandableLayout).toggle()
        }

        // Items are the literal counts 1 to 8, so a click at position pos means a count of pos +
        // 1.
        val adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(
            R.layout.hotel_check_in_rooms_number_select_item,
            (1..8).toList()
        ) {
            override fun convert(helper: BaseViewHolder, roomNum: Int) {
                helper.getView<TextView>(R.id.tvRoomNum).apply {
                    text = String.format("%d间", roomNum)
                }
            }
        }.apply {
            setOnItemClickListener { adapter, view, pos ->
                requireView().findViewById<ExpandableLayout>(R.id.roomsExpandableLayout).collapse()
                updateRoomCount(pos + 1)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.roomsRecyclerView).apply {
            isNestedScrollingEnabled = false
            // Four columns lay the eight choices out in two rows.
            layoutManager = FullyGridLayoutManager(context, 4)
            this.adapter = adapter
        }
    }

    /**
     * Resizes the occupants list to count while keeping existing entries, so data already held for
     * earlier rooms survives. New entries are labelled by their 1-based position: with 2 entries,
     * count 4 keeps both and appends "3" and "4", while count 1 keeps only the first.
     */
    private fun updateRoomCount(count: Int) {
        val occupants = mViewModel.occupants.value
        val listSize = occupants?.size ?: 0

        val newList = mutableListOf<LayoutWrapper>()
        if (occupants == null) {
            newList.addAll((1..count).map { LayoutWrapper(it.toString(), null) })
        } else {
            if (count > listSize) {
                newList.addAll(occupants)
                newList.addAll((listSize + 1..count).map { LayoutWrapper(it.toString(), null) })
            } else
                newList.addAll(occupants.take(count))
        }
        // postValue delivers on the main thread later, so the observer and the count label update
        // after this method returns, not during it.
        mViewModel.occupants.postValue(newList)
    }
}
