/*
 * Shows international cities in a three-column grid. ViewModel data becomes one full-width section
 * header followed by one cell per city, kept in the order received. A span lookup reads the
 * adapter's rows to size each cell.
 */
package com.branezo.module.information.area.city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.branezo.base.BaseFragment
import com.branezo.common.dao.information.City
import com.branezo.module.information.R
import kotlinx.android.synthetic.main.information_city_international_fragment.*

class FragmentInternational : BaseFragment() {
    private lateinit var mViewModel: ViewModel
    private lateinit var mAdapter: AdapterInternational

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_city_international_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(activity!!)[ViewModel::class.java]

        mAdapter = AdapterInternational()
        this@FragmentInternational.internationalCityRecyclerView.apply {
            val manager = GridLayoutManager(context, 3)
            // City cells take one of the three columns and every other row takes the full width.
            // For 7 cities, the header fills one row, then the cells fill rows of 3, 3 and 1.
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (mAdapter.mData[position].type == Item.TypeInternationalCity) {
                        1
                    } else {
                        3
                    }
                }
            }
            layoutManager = manager
            adapter = mAdapter
        }

        // A null list is ignored, leaving the previous rows in place.
        mViewModel.internationalCities.observe(viewLifecycleOwner, Observer { list ->
            if (list != null) {
                dataProcessing(list)
            }
        })
    }

    private fun dataProcessing(cities: List<City>) {
        val list = ArrayList<Item>()
        // The header always comes first, so position 0 spans the full width.
        list.add(ItemSection("国际城市"))
        list.addAll(cities.map { ItemInternationalCity(it) })

        mAdapter.setNewData(list)
    }
}
