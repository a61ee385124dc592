/*
 * Presents a single-choice list of six straight-line distance options, where tapping a row toggles
 * it and at most one row stays checked. mLastSelectedPosition tracks the checked row, and every
 * change goes to the activity-scoped HotelSearchViewModel, which receives LineDistance.UNLIMITED
 * when nothing is checked. The fragment also observes that same distance LiveData, so an UNLIMITED
 * value set elsewhere clears the checked row.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.filtrate.LineDistance

class LineDistanceFragment : BaseFragment() {
    /**
     * Index of the checked row in mAdapter.data, or -1 when no row is checked.
     */
    private var mLastSelectedPosition = -1
    private lateinit var mHotelSearchViewModel: HotelSearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_search_filtrate_location_text_fragment, container, false)
    }

    /**
     * init runs here because it needs both the created view, for requireView, and the host
     * activity, for the shared ViewModel.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mHotelSearchViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)
        mAdapter = LineDistanceAdapter(listOf(
            LineDistanceWrapper(false, LineDistance.M500),
            LineDistanceWrapper(false, LineDistance.KM1),
            LineDistanceWrapper(false, LineDistance.KM2),
            LineDistanceWrapper(false, LineDistance.KM4),
            LineDistanceWrapper(false, LineDistance.KM8),
            LineDistanceWrapper(false, LineDistance.KM10)
        ))
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = mAdapter.data[position] as LineDistanceWrapper
                item.checked = !item.checked
                // Example: with KM1 at position 1 checked, tapping KM4 at position 3 checks it,
                // sets mLastSelectedPosition to 3, unchecks position 1 and sends KM4; tapping
                // position 3 again unchecks it and sends UNLIMITED.
                val tempLastSelectedPosition = mLastSelectedPosition
                mLastSelectedPosition = if(item.checked) position else  -1
                // The old row is cleared only when a different row has just been checked; tapping
                // the checked row itself already unchecked it above.
                if(tempLastSelectedPosition != -1 && mLastSelectedPosition != -1) {
                    (mAdapter.data[tempLastSelectedPosition] as LineDistanceWrapper).checked = false
                    mAdapter.notifyItemChanged(tempLastSelectedPosition)
                }
                mAdapter.notifyItemChanged(position)
                if(mLastSelectedPosition != -1) {
                    val currentItem = mAdapter.data[mLastSelectedPosition] as LineDistanceWrapper
                    mHotelSearchViewModel.setLineDistance(currentItem.lineDistance)
                } else {
                    mHotelSearchViewModel.setLineDistance(LineDistance.UNLIMITED)

                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = mAdapter
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this.context).drawable(R.drawable.base_divider_1px).build())
        }

        checkDataBinding()
    }

    private fun checkDataBinding() {
        // Only UNLIMITED is acted on; other distances are ignored, so the list reflects only taps
        // made here.
        mHotelSearchViewModel.distanceScopeLiveData.observe(viewLifecycleOwner, object : Observer<LineDistance> {
            override fun onChanged(distance: LineDistance?) {
                when(distance) {
                    LineDistance.UNLIMITED -> doReset()
                    else -> {}
                }
            }
        })
    }

    /**
     * mLastSelectedPosition is set to -1 before UNLIMITED is pushed, so when that value reaches
     * the observer again this method finds nothing to clear and stops.
     */
    private fun doReset() {
        if(mLastSelectedPosition != -1) {
            (mAdapter.data[mLastSelectedPosition] as LineDistanceWrapper).checked = false
            mAdapter.notifyItemChanged(mLastSelectedPosition)
            mLastSelectedPosition = -1
            mHotelSearchViewModel.setLineDistance(LineDistance.UNLIMITED)
        }
    }

    private lateinit var mAdapter: LineDistanceAdapter
}
