/*
 * Shows the user's orders split into five tabs: a MagicIndicator title strip over a ViewPager
 * whose pages are OrderListFragment instances, one per tab position. onCreate sets the layout,
 * then init sets the toolbar title and back action and builds the tabs. ViewPagerHelper keeps the
 * strip following swipes, title clicks move the pager, and the pager opens on the tab index from
 * the intent.
 */
package com.branezo.module.mall.order

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.renrerel.kotlinx.dip2px
import com.branezo.base.BaseActivity
import com.branezo.module.mall.R
import com.branezo.view.AppToolbar

import kotlinx.android.synthetic.main.mall_order_activity.*

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class OrderActivity : BaseActivity() {

    /**
     * Read from the intent on first use; without the extra it is 0, the first tab.
     */
    private val mTabIndex by lazy { intent.getIntExtra("OrderActivityExtraTabIndex", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.mall_order_activity)

        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("我的订单", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        initIndicator()
    }

    private fun initIndicator() {
        // Tab order matters: each position here is the index given to newInstanceByTabIndex, and
        // the list size sets both the title count and the page count.
        val list = arrayListOf("全部", "待付款", "待发货", "待收货", "已完成")

        findViewById<MagicIndicator>(R.id.magicIndicator).setBackgroundColor(Color.parseColor("#ffffff"))

        val navigator = CommonNavigator(this)
        // Adjust mode spreads the titles evenly over the strip's width instead of letting it
        // scroll.
        navigator.isAdjustMode = true
        navigator.scrollPivotX = 0.65f
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = list.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = SimplePagerTitleView(context)
                view.text = list[index]
                view.textSize = 12f
                view.normalColor = Color.parseColor("#000000")
                view.selectedColor = Color.parseColor("#3ba3ed")
                view.setOnClickListener {
                    viewPager.currentItem = index
                }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth, 25 dp, rather than matching
                // the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = context.dip2px(25).toFloat()
                indicator.lineHeight = context.dip2px(2).toFloat()
                indicator.roundRadius = context.dip2px(1).toFloat()
                indicator.setColors(Color.parseColor("#3ba3ed"))
                return indicator
            }

        }

        magicIndicator.navigator = navigator

        // Keeps all five pages alive, so switching tabs does not recreate their fragments.
        viewPager.offscreenPageLimit = list.size

        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return OrderListFragment.newInstanceByTabIndex(position)
            }

            override fun getCount(): Int {
                return list.size
            }
        }

        ViewPagerHelper.bind(magicIndicator, viewPager)

        // Set after the adapter and binding so the pager has pages to select and the strip
        // follows.
        viewPager.currentItem = mTabIndex
    }
}
