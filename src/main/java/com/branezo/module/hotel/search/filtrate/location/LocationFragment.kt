/*
 * Builds the location filter panel, which places a vertical tab list beside a non-swipeable pager.
 * Tab and page 0 hold the line-distance choice, and tab or page i+1 belongs to mCityPoiInfos[i].
 * Each time the ViewModel publishes a city POI list, the pager and tabs are rebuilt from it. Two
 * observers keep a dot on the tabs that currently carry a filter value: one follows the distance
 * and one follows the selected POI category. The reset button clears both values in the ViewModel
 * and lets those observers clear the dots, while the OK button defers to the parent through
 * IParentMethods.
 */
package com.branezo.module.hotel.search.filtrate.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renrerel.widget.NoScrollViewPager
import com.renrerel.widget.VerticalTabLayout
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.ICityPoiService
import com.branezo.module.hotel.api.ICityPoiService.CityPoiInfo
import com.branezo.module.hotel.api.ICityPoiService.Nearby
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.filtrate.IParentMethods
import com.branezo.module.hotel.search.filtrate.LineDistance

class LocationFragment : BaseFragment() {
    private lateinit var mViewModel: HotelSearchViewModel
    /**
     * Categories behind tabs and pages 1..n; replaced on every list emission.
     */
    private var mCityPoiInfos: List<CityPoiInfo> = emptyList()
    /**
     * Category whose tab currently shows a dot, kept so that dot can be removed when the selection
     * moves or is cleared.
     */
    private var mSelectedCityPoiInfo : CityPoiInfo? = null
    private var mParentMethods: IParentMethods? = null
    private lateinit var mHotelSearchViewModel: HotelSearchViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_search_filtrate_location_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)
        mHotelSearchViewModel = ViewModelProviders.of(activity!!).get(HotelSearchViewModel::class.java)
        mHotelSearchViewModel.cityPoiInfoList.observe(viewLifecycleOwner, object : Observer<List<CityPoiInfo>> {
            override fun onChanged(t: List<CityPoiInfo>?) {
                // A null emission keeps the current tabs and pages.
                t ?: return
                mCityPoiInfos = t
                // The pager gets its adapter before the tabs are built, because
                // initVerticalTabLayout ends by selecting tab 0, whose listener moves the pager.
                initViewPager()
                initVerticalTabLayout()
            }
        })
        requireView().findViewById<TextView>(R.id.tvReset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mHotelSearchViewModel.setLineDistance(LineDistance.UNLIMITED)
                // A pair with a null category and a null nearby list is read by the observer below
                // as nothing selected, which removes the category dot.
                mHotelSearchViewModel.setCityPoiInfoSelectedOrUnSelected(Pair<CityPoiInfo?, List<ICityPoiService.Nearby>?>(null, null))
            }
        })

        requireView().findViewById<TextView>(R.id.tvOk).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Does nothing until setParentMethods has been called.
                mParentMethods?.checkDismissIfNeed(this@LocationFragment)
            }
        })
        observeLocationSelected()
    }

    private fun observeLocationSelected() {
        mHotelSearchViewModel.distanceScopeLiveData.observe(viewLifecycleOwner, object : Observer<LineDistance> {
            override fun onChanged(t: LineDistance?) {
                // Tab 0 is the distance tab; its dot shows for any value other than UNLIMITED,
                // including null, and setIsTabSelectedImage accepts a null tab.
                setIsTabSelectedImage(requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).tabAt(0), t != LineDistance.UNLIMITED)
            }
        })
        mHotelSearchViewModel.mCityPoiInfoSelected.observe(viewLifecycleOwner, object : Observer<Pair<CityPoiInfo?, List<Nearby>?>> {
            override fun onChanged(t: Pair<CityPoiInfo?, List<Nearby>?>?) {
                // An empty or missing nearby list counts as no selection, even when a category is
                // present.
                if (t == null || t.second.isNullOrEmpty()) {
                    mSelectedCityPoiInfo?.let {
                        setIsTabSelectedImage(requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).tabAt(mCityPoiInfos.indexOf(it) + 1), false)
                        mSelectedCityPoiInfo = null
                    }
                } else {
                    // Tab index is the category's list index plus one, since tab 0 is the distance
                    // tab; for example, the category at index 2 is tab 3.
                    setIsTabSelectedImage(requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).tabAt(mCityPoiInfos.indexOf(t.first) + 1), true)
                    // When the selection moves to another category, the old category's dot is
                    // removed before the new one is remembered.
                    if(t.first != mSelectedCityPoiInfo) {
                        mSelectedCityPoiInfo?.let {
                            setIsTabSelectedImage(requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).tabAt(mCityPoiInfos.indexOf(it) + 1), false)
                        }
                        mSelectedCityPoiInfo = t.first
                    }
                }
            }
        })
    }

    private fun initVerticalTabLayout() {
        // Clearing first keeps a repeated list emission from stacking duplicate tabs.
        requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).removeAllTabs()
        addTab("直线距离")
        for (typeName in mCityPoiInfos) {
            addTab(typeName.typeName)
        }

        // The selected tab gets checked text styling and drives the pager to the same position;
        // the released tab loses the styling.
        requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).setOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: VerticalTabLayout.Tab, position: Int) {
                setIsTabChecked(tab, true)
                requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = position
            }

            override fun onTabReleased(tab: VerticalTabLayout.Tab, position: Int) {
                setIsTabChecked(tab, false)
            }
        })
        requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).setSelectedTab(0)
    }

    private fun addTab(tabTitle: String) {
        requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).addTab(requireView().findViewById<VerticalTabLayout>(R.id.verticalTabLayout).newTab()
            .also {
                // Inflated without a parent, so its layout params are set by hand on the next
                // line.
                val customView = LayoutInflater.from(context).inflate(R.layout.hotel_search_filtrate_location_vertical_tab_item, null)
                customView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                customView.findViewById<TextView>(R.id.text).text = tabTitle
                it.customView = customView
            })
    }

    private fun setIsTabChecked(tab: VerticalTabLayout.Tab, isChecked: Boolean) {
        tab.customView.findViewById<CheckedTextView>(R.id.text).isChecked = isChecked
    }

    private fun setIsTabSelectedImage(tab: VerticalTabLayout.Tab?, isSelected: Boolean) {
        // Resource 0 leaves the dot ImageView with no drawable.
        tab?.customView?.findViewById<ImageView>(R.id.imaDot)?.setImageResource(if(isSelected) R.drawable.hotel_ic_dot else 0)
    }

    private fun initViewPager() {
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return ContainerFragment.newInstance(position)
            }

            override fun getCount(): Int {
                return mCityPoiInfos.size + 1
            }
        }
        // The limit equals the page count, so every page stays created while switching tabs.
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = mCityPoiInfos.size + 1
        requireView().findViewById<NoScrollViewPager>(R.id.viewPager).currentItem = 0

    }

    /**
     * Must be called by the host for the OK button to have any effect.
     */
    fun setParentMethods(parent: IParentMethods) {
        mParentMethods = parent
    }
}
