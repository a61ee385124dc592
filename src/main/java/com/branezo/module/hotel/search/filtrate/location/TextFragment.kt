/*
 * Shows the nearby entries of one point-of-interest category as a single-choice list and reports
 * the choice to a ViewModel scoped to the host activity. The category comes from the type argument
 * that newInstance stores. Whenever the shared cityPoiInfoList updates, the matching category's
 * entries replace the rows and the selection resets. Tapping a row toggles it, unchecks any
 * earlier row, and publishes the category paired with the chosen entry or with an empty list. When
 * the ViewModel reports a selection from another category, this list clears its own check.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.ICityPoiService
import com.branezo.module.hotel.search.api.HotelSearchViewModel

open class TextFragment : BaseFragment() {

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        fun newInstance(type: Int): TextFragment {
            return TextFragment().apply {
                arguments = bundleOf(EXTRA_TYPE to type)
            }
        }
    }

    private lateinit var mHotelSearchViewModel: HotelSearchViewModel
    private var mCurCityPoiInfo: ICityPoiService.CityPoiInfo? = null
    /**
     * Index of the checked row, or -1 when none; it must stay in step with the checked flags in
     * the adapter data.
     */
    private var mLastSelectedPosition: Int = -1
    private lateinit var mAdapter: TextAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_search_filtrate_location_text_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Scoping to the activity shares this ViewModel with other fragments in the same activity;
        // activity!! throws if the fragment is detached.
        mHotelSearchViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)
        mHotelSearchViewModel.cityPoiInfoList.observe(viewLifecycleOwner, Observer { list ->
            val cityPoiInfo =
                list?.firstOrNull { it.type == arguments?.getInt(EXTRA_TYPE) }
            // A list with no entry for this type is ignored, so the rows shown before stay in
            // place.
            if (cityPoiInfo != null) {
                mCurCityPoiInfo = cityPoiInfo
                setNewData(cityPoiInfo.nearbys)
            }
        })
        mAdapter = TextAdapter(null)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position]
            item.checked = !item.checked
            var lastSelectedPosition = mLastSelectedPosition
            mLastSelectedPosition = if (item.checked) {
                position
            } else {
                -1
            }
            // The earlier row is cleared only when a new row was checked. For example, with row 2
            // checked, tapping row 5 unchecks row 2 and stores 5. Tapping row 2 itself instead
            // unchecks it and stores -1, so no extra clearing is needed.
            if (lastSelectedPosition != -1 && mLastSelectedPosition != -1) {
                mAdapter.data[lastSelectedPosition].checked = false
                mAdapter.notifyItemChanged(lastSelectedPosition)
            }
            mAdapter.notifyItemChanged(position)

            // Publishes the category with the tapped entry, or with an empty list when the tap
            // unchecked it.
            if (mLastSelectedPosition != -1) {
                mHotelSearchViewModel.setCityPoiInfoSelectedOrUnSelected(
                    mCurCityPoiInfo to listOf(
                        mAdapter.data[position].nearby
                    )
                )
            } else {
                mHotelSearchViewModel.setCityPoiInfoSelectedOrUnSelected(mCurCityPoiInfo to listOf())
            }
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .drawable(R.drawable.base_divider_1px)
                    .build()
            )
        }

        // The selection observer is registered after the adapter exists, because doReset reads the
        // adapter's data.
        checkDataBinding()
    }

    /**
     * 设置数据源
     */
    private fun setNewData(nearbys: List<ICityPoiService.Nearby>) {
        // New data starts with nothing checked, so the stored index must not point into the old
        // list.
        mLastSelectedPosition = -1
        mAdapter.setNewData(nearbys.map {
            NearByWrapper(false, it)
        })
    }

    /**
     * 监听是否要清除选中的项
     */
    private fun checkDataBinding() {
        mHotelSearchViewModel.mCityPoiInfoSelected.observe(viewLifecycleOwner, Observer {
            // This fragment's own selection comes back through the same LiveData and is skipped
            // here; the match uses equals on the info object.
            if (it?.first == mCurCityPoiInfo) {
                return@Observer
            }
            // A selection from any other category, or a null value while this category is set,
            // clears this list's check.
            doReset()
        })
    }

    private fun doReset() {
        // -1 means no row is checked, so there is nothing to clear.
        if (mLastSelectedPosition != -1) {
            mAdapter.data[mLastSelectedPosition].checked = false
            mAdapter.notifyItemChanged(mLastSelectedPosition)
            mLastSelectedPosition = -1
        }
    }
}
