/*
 * Hosts one filter tab's content and picks the child fragment to show from the index passed at
 * creation. After the activity exists, it fetches the activity-scoped HotelSearchViewModel and
 * observes its city POI list. Each non-null emission replaces the child in R.id.container. An
 * index of zero or below shows the line-distance list. A higher index picks a POI list entry, and
 * that entry's type chooses between the district and text fragments.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelSearchViewModel

class ContainerFragment : BaseFragment() {
    private lateinit var mViewModel: HotelSearchViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_search_filtrate_location_container_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so every fragment that asks the same activity gets this same
        // instance.
        mViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)
        init()
    }

    private fun init() {
        mViewModel.cityPoiInfoList.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                val ft = childFragmentManager.beginTransaction()
                // index 0 is the line distance tab, the rest map onto the city POI list
                var index = arguments?.getInt(EXTRA_INDEX, 0) ?: 0
                if (index <= 0) {
                    ft.replace(R.id.container, LineDistanceFragment())
                } else {
                    // Shifts past the distance tab, so an argument of 2 reads it[1].
                    index -= 1
                    val info = it[index]
                    val type = info.type
                    // Only type 6 gets the checkable district list; every other type gets the text
                    // fragment.
                    if (type == 6) {
                        ft.replace(R.id.container, DistrictFragment.newInstance(type))
                    } else {
                        ft.replace(R.id.container, TextFragment.newInstance(type))
                    }
                }
                // Commits synchronously, so the new child is in place before the observer returns.
                ft.commitNow()
            }
        })
    }

    companion object {

        private const val EXTRA_INDEX = "EXTRA_INDEX"

        fun newInstance(index: Int): ContainerFragment {
            val containerFragment = ContainerFragment()
            val bundle = bundleOf(EXTRA_INDEX to index)
            containerFragment.arguments = bundle
            return containerFragment
        }

    }
}
