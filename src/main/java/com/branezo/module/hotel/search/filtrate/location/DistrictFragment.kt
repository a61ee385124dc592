/*
 * Shows, as a checkable list, the nearby entries of the one city POI category whose type matches
 * the type argument. It observes the activity-scoped HotelSearchViewModel's POI list, keeps the
 * matching category in mCurCityInfo and loads its nearbys unchecked. Tapping a row flips its check
 * and publishes the category together with all checked nearbys to the view model. When the view
 * model's selection names a different category, all checks here are cleared, so only one
 * category's picks stay marked.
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

/**
 * [com.branezo.module.hotel.search.filtrate.location.ContainerFragment] 类型 = 6
 */
class DistrictFragment : BaseFragment() {
    private lateinit var mAdapter: DistrictAdapter
    private lateinit var mHotelSearchViewModel: HotelSearchViewModel

    /**
     * The category currently shown. It stays null until a matching category arrives and is sent as
     * the first element of each published pair.
     */
    private var mCurCityInfo: ICityPoiService.CityPoiInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_search_filtrate_location_text_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mHotelSearchViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)
        mHotelSearchViewModel.cityPoiInfoList.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                var cityPoiInfo: ICityPoiService.CityPoiInfo? = null
                for (info in it) {
                    val type = info.type
                    // arguments?.getInt yields a nullable Int, so with no arguments this never
                    // matches and the list stays empty.
                    if (type == arguments?.getInt(EXTRA_TYPE)) {
                        cityPoiInfo = info
                        break
                    }
                }
                // When no category matches, the adapter and mCurCityInfo keep their previous
                // contents.
                if (cityPoiInfo != null) {
                    mCurCityInfo = cityPoiInfo
                    setNewData(cityPoiInfo.nearbys)
                }
            }
        })
        mAdapter = DistrictAdapter(null)
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            item.checked = !item.checked
            mAdapter.notifyItemChanged(position)
            // Sends the full set of checked nearbys, not just the toggled one; unchecking the last
            // row sends an empty list.
            mHotelSearchViewModel.setCityPoiInfoSelectedOrUnSelected(
                Pair(
                    mCurCityInfo,
                    mAdapter.data.filter { it.checked }.map { it.nearby }
                )
            )
        }
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(recyclerView.context)
                .drawable(R.drawable.base_divider_1px)
                .build()
        )
        checkDataBinding()
    }

    private fun setNewData(nearbys: List<ICityPoiService.Nearby>) {
        // Each emission rebuilds the wrappers, so any earlier checks are dropped.
        val list = nearbys.map { NearByWrapper(false, it) }
        mAdapter.setNewData(list)
    }

    private fun checkDataBinding() {
        mHotelSearchViewModel.mCityPoiInfoSelected.observe(viewLifecycleOwner, Observer { pair ->
            if (pair?.first != mCurCityInfo) {
                //重置我们的选中状态
                doReset()
            }
        })
    }

    private fun doReset() {
        mAdapter.data.forEachIndexed { index, nearByWrapper ->
            if (nearByWrapper.checked) {
                nearByWrapper.checked = false //重置state
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    companion object {

        private const val EXTRA_TYPE = "EXTRA_TYPE"

        fun newInstance(type: Int): DistrictFragment {
            return DistrictFragment().apply {
                arguments = bundleOf(EXTRA_TYPE to type)
            }
        }
    }
}
