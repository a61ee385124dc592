/*
 * Shows the hotel's rooms in a three-column grid of floor headers and room cells, optionally
 * narrowed to the room type passed in the arguments. Room data and selection state live in a
 * RoomNumberViewModel taken from the host activity. Taps call selectRoom or unSelectRoom on that
 * model, and any change to userSelectedRooms redraws the grid. Pulling down asks the model to
 * refresh. init runs from onActivityCreated, once the view exists.
 */
package com.branezo.module.hotel.booking.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.recycleview.FullyGridLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.choose.api.RoomNumberViewModel

class RoomCategoryFragment : BaseFragment() {

    companion object {
        private const val EXTRA_ROOM_TYPE_ID = "EXTRA_ROOM_TYPE_ID"

        fun newInstance(roomTypeId: Long): Fragment{
            return RoomCategoryFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_ROOM_TYPE_ID, roomTypeId)
                }
            }
        }
    }

    /**
     * A missing argument reads as 0L, and 0L turns off the room-type filter below.
     */
    private val mRoomTypeId: Long by lazy {
        arguments?.getLong(EXTRA_ROOM_TYPE_ID) ?: 0L
    }

    /**
     * Scoped to the activity rather than the fragment, so every fragment of that activity shares
     * the same selection.
     */
    private val mViewModel: RoomNumberViewModel by lazy {
        ViewModelProviders.of(activity as FragmentActivity).get(RoomNumberViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_booking_choose_room_room_category_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        if (activity == null) return
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                mViewModel.refresh()
                // Closes the refresh header after 3000 ms without waiting for the reload to
                // finish.
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(3000)
            }

        // Header rows carry no room and are ignored. Only rooms whose state is 1 react to a tap,
        // which flips the room between selected and unselected. The userSelectedRooms observer
        // then redraws the grid.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val section = mAdapter.data[position] as RoomFloorSection
            section.t?.let {room ->
                if (room.state == 1) {
                    if (!room.userSelected) {
                        mViewModel.selectRoom(room)
                    }else{
                        /*取消*/
                        mViewModel.unSelectRoom(room)
                    }
                }
            }
        }

        mViewModel.allRooms.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // A null or empty list leaves whatever the grid already shows.
            if (it.isNullOrEmpty()) return@Observer
            val data = if (mRoomTypeId != 0L) {
                it.filter {it.roomTypeID == mRoomTypeId }
            }else{
                it
            }
            val items = mutableListOf<RoomFloorSection>()
            // groupBy keeps floors in order of first appearance: rooms A(1F), B(2F), C(1F) become
            // a 1F header, A, C, then a 2F header, B.
            data.groupBy { room -> room.roomFloorName }
                .forEach { (roomFloor, rooms) ->
                    items += RoomFloorSection(true, roomFloor)
                    items.addAll(rooms.map { RoomFloorSection(it) })
                }
            mAdapter.setNewData(items)
        })

        mViewModel.userSelectedRooms.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            mAdapter.notifyDataSetChanged()
        })

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            layoutManager = FullyGridLayoutManager(context, 3)
            adapter = mAdapter
        }
    }

    private val mAdapter: Adapter by lazy {
        Adapter(null)
    }
}
