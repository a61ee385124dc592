/*
 * Hosts the chauffeur and self-drive pages behind a two-title indicator styled like the car-type
 * screen. onActivityCreated calls init, which sets up the toolbar, logs mCurrentItem and runs
 * initIndicator. initIndicator builds the titles and underline, installs the pager adapter and
 * binds the indicator to the pager. Only then does it apply mCurrentItem as the starting page.
 * mCurrentItem is read only at that point, so a caller has to set it before the activity-created
 * callback for it to choose the opening tab.
 */
package com.branezo.module.vipservice.zhuanche

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.renrerel.kotlinx.dip2px
import com.branezo.base.BaseFragment
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.vs_zhuanche_profile_fragment.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import timber.log.Timber

/**
 * Two tabs over a ViewPager: page 0 is ChauffeurBookingFragment, and every other position is SelfDriveFragment.
 */
class ProfileFragment : BaseFragment() {

    /**
     * This is the starting page index and defaults to 0: a value of 0 opens
     * ChauffeurBookingFragment and 1 opens SelfDriveFragment. Changing it after init does not move
     * the pager.
     */
    var mCurrentItem : Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vs_zhuanche_profile_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    private fun init() {
        appToolbar.init("专车服务", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })

        Timber.e("slsjfsl fs = $mCurrentItem")
        initIndicator()
    }

    private fun initIndicator() {
        val list = arrayListOf("预约专车","自驾出行")
        indicator.setBackgroundColor(Color.parseColor("#ffffff"))
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = list[index]
                simplePagerTitleView.paint.isFakeBoldText = true
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#ff5c60")
                // Title taps select the page at the same index, so tapping the second title opens
                // the self-drive page.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                linePagerIndicator.lineHeight = dip2px(context, 2)
                linePagerIndicator.roundRadius = dip2px(context, 1)
                linePagerIndicator.setColors(Color.parseColor("#ff5c60"))
                return linePagerIndicator
            }
        }
        indicator.navigator = commonNavigator

        // Using childFragmentManager keeps the pages scoped to this fragment. The adapter calls
        // getItem only when a page is not already held by that manager.
        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager){

            // Any position other than 0 yields SelfDriveFragment, so getCount alone decides how many pages
            // exist.
            override fun getItem(position: Int): Fragment = when(position) {
                0 -> ChauffeurBookingFragment()
                else -> SelfDriveFragment()
            }

            override fun getCount(): Int {
                // This must stay equal to the two titles in list for taps and swipes to line up.
                return 2
            }
        }

        ViewPagerHelper.bind(indicator, viewPager)

        // The page is set after bind so the indicator receives the selection and highlights the
        // matching title. ViewPager clamps an index outside 0..1 to the nearest page.
        viewPager.currentItem = mCurrentItem
    }
}
