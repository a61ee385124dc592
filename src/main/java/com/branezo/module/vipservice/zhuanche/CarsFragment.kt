/*
 * Shows a toolbar above a four-title indicator and a ViewPager of car-list pages. After the view
 * exists, init sets up the toolbar and then initIndicator, which builds the titles and underline,
 * installs the pager adapter and binds the two so that taps change the page and swipes move the
 * highlight. Every page is a new CarsListFragment, so the tab index never changes a page's
 * content.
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
import com.branezo.module.vipservice.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.vs_zhuanche_cars_fragment.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CarsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.vs_zhuanche_cars_fragment, container, false)
    }

    /**
     * init runs here rather than in onCreateView because the synthetic view properties such as
     * appToolbar only resolve once the inflated view has been returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        init()
    }

    private fun init() {
        appToolbar.init("车型选择", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                // If the fragment is detached, activity is null and the tap does nothing.
                activity?.onBackPressed()
            }
        })

        initIndicator()
    }

    private fun initIndicator() {
        val list = arrayListOf("经济型","舒适型","豪华型","商务型")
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
                // A tap selects the page with the same index, so the pager needs at least
                // list.size pages.
                simplePagerTitleView.setOnClickListener { viewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // The underline matches the title text's width and is 2 dp thick with 1 dp rounded
                // corners, converted to pixels.
                linePagerIndicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                linePagerIndicator.lineHeight = dip2px(context, 2)
                linePagerIndicator.roundRadius = dip2px(context, 1)
                linePagerIndicator.setColors(Color.parseColor("#ff5c60"))
                return linePagerIndicator
            }
        }
        indicator.navigator = commonNavigator

        viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager){

            override fun getItem(position: Int): Fragment {
                return CarsListFragment()
            }

            override fun getCount(): Int {
                // This is fixed at 4 to match the four titles in list; if one changes without the
                // other, the titles and pages stop lining up.
                return 4
            }
        }

        // This forwards the pager's scroll and selection events to the indicator; without it, the
        // highlight would not follow swipes.
        ViewPagerHelper.bind(indicator, viewPager)
    }
}
