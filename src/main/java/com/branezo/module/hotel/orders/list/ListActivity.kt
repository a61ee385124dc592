/*
 * Builds an order list screen with five tabs. Each tab is a ListFragment created for its tab
 * position inside a view pager, and a MagicIndicator title strip both switches the pager and
 * follows it. onCreate sets the layout and then calls init. init fetches the activity's
 * ListViewModel before anything reads it, sets up the toolbar and tabs, and subscribes to the view
 * model's payPublish stream. Every event on that stream opens PaySucceedActivity with a summary of
 * that order.
 */
package com.branezo.module.hotel.orders.list

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.renrerel.kotlinx.dip2px
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.pay.PaySucceedActivity
import com.branezo.view.AppToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.hotel_order_manage_list_activity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ListActivity: BaseActivity() {
    private lateinit var mViewModel: ListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_order_manage_list_activity)

        init()
    }

    private fun init() {
        // The view model is scoped to this activity. It must be assigned here, before
        // observePaySucceed reads mViewModel, or the lateinit access throws.
        mViewModel = ViewModelProviders.of(this).get(ListViewModel::class.java)

        appToolbar.init("我的订单", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        initIndicator()
        observePaySucceed()
    }

    private fun initIndicator() {
        // The size of this list sets the count for both the navigator and the pager adapter, so
        // adding a title also adds a page. The title's index is the position passed to
        // ListFragment.newInstance.
        val list = arrayListOf("全部", "待付款", "待入住", "已完成", "退款")

        // initIndicatorText
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the five titles evenly across the width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = SimplePagerTitleView(context)
                simplePagerTitleView.text = list[index]
                simplePagerTitleView.textSize = 12f
                simplePagerTitleView.normalColor = Color.parseColor("#000000")
                simplePagerTitleView.selectedColor = Color.parseColor("#3ba3ed")
                // A title click only moves the pager. The indicator then updates through the
                // ViewPagerHelper binding made below.
                simplePagerTitleView.setOnClickListener { noScrollViewPager.setCurrentItem(index) }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth of 25dp rather than at the
                // width of the title text.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = dip2px(context, 25)
                indicator.lineHeight = dip2px(context, 2)
                indicator.roundRadius = dip2px(context, 1)
                indicator.setColors(Color.parseColor("#3ba3ed"))
                return indicator
            }
        }

        magicIndicator.navigator = commonNavigator

        // initViewPager
        noScrollViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return ListFragment.newInstance(position)
            }

            override fun getCount(): Int {
                return list.size
            }
        }

        // With five pages, a limit of 4 keeps every other page within reach of any position. For
        // example, from page 0, pages 1 to 4 all stay created, so switching tabs does not rebuild
        // a list.
        noScrollViewPager.offscreenPageLimit = 4
        // This runs after both the navigator and the adapter are set, so pager scroll and
        // selection events drive the indicator.
        ViewPagerHelper.bind(magicIndicator, noScrollViewPager)
        // The "index" extra picks the starting tab and defaults to 0, the first title. ViewPager
        // clamps an out-of-range value to the first or last page.
        noScrollViewPager.currentItem = intent.getIntExtra("index", 0)
    }

    private fun observePaySucceed() {
        // Events are moved to the main thread because the subscriber starts an activity.
        mViewModel.payPublish
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe {
                // The order number and the room list must both be non-null. The amount and the
                // check-in and check-out times are passed on as they are.
                val orderNumber = it.orderNumber!!
                val totalOrderMoney = it.totalOrderMoney
                val checkInTime = it.checkInTime
                val checkOutTime = it.checkOutTime
                val orderRoom = it.order_Room!!
                // Room types are de-duplicated by ID, and their names are joined with ", ". Rooms
                // with type IDs A, A and B named Deluxe, Deluxe and Twin give "Deluxe, Twin",
                // while roomCount below is still 3.
                val roomTypeName = orderRoom.distinctBy { it.roomTypeID }.joinToString { it.roomTypeName }
                val roomCount = orderRoom.size
                PaySucceedActivity.launch(this, PaySucceedActivity.From_Order_List, PaySucceedActivity.Param(orderNumber, totalOrderMoney, roomTypeName, checkInTime, checkOutTime, roomCount))
            }
    }
}
