/*
 * Shows income and spending details as two swipeable pages with a tab strip above them.
 * channelList supplies the tab titles and also the page count for both the navigator and the
 * pager, so the two stay in step only while they share that list. Tapping a title moves the
 * ViewPager, and ViewPagerHelper.bind feeds the pager's scrolling and selection back to the tab
 * strip so the underline follows. Each page is a BalanceDetailsFragment built with a numeric type
 * chosen by position.
 */
package com.branezo.module.mine.wallet

import android.graphics.Color
import android.content.Context
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.renrerel.kotlinx.dip2px
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 余额明细
 */
class BalanceDetailsActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_wallet_balance_details)
        init()
    }

    /**
     * Sets the toolbar title and back action, then builds the tabs and the pager. It must run
     * after setContentView because every piece is looked up in the layout.
     */
    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("收支明细", object :
            AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        initIndicator()
    }

    private fun initIndicator() {

        val channelList = arrayListOf("消费明细", "充值明细")

        var magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the strip's width instead of letting them scroll.
        commonNavigator.setAdjustMode(true)
        commonNavigator.setScrollPivotX(0.65f)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = channelList[index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor = Color.parseColor("#000000")
                simplePagerTitleView.selectedColor = Color.parseColor("#3ba3ed")
                // Each title's click selects the page with the same index, so the order of titles
                // must match the pager's order of positions.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, here 50dp, rather than at the title's
                // width. The 1dp radius on a 2dp line gives it fully rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = context.dip2px(50).toFloat()
                indicator.lineHeight = context.dip2px(2).toFloat()
                indicator.roundRadius = context.dip2px(1).toFloat()
                // Uses the same blue as the selected title color.
                indicator.setColors(Color.parseColor("#3ba3ed"))
                return indicator
            }
        })

        findViewById<MagicIndicator>(R.id.magicIndicator).setNavigator(commonNavigator)
        // With two pages this keeps both fragments alive, so switching tabs does not rebuild
        // either list.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = channelList.size
        findViewById<ViewPager>(R.id.viewPager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                // first tab lists consumption (type 2), second lists recharges (type 1)
                override fun getItem(position: Int): Fragment {
                    // Every position other than 0 gets type 1, so a third title in channelList
                    // would also get type 1.
                    return if (0 == position) {
                        BalanceDetailsFragment.newInstance(2)
                    } else {
                        BalanceDetailsFragment.newInstance(1)
                    }
                }

                override fun getCount(): Int {
                    return channelList.size
                }

            }
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<ViewPager>(R.id.viewPager)
        )
        // Starts on the first tab, the consumption list.
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

}
