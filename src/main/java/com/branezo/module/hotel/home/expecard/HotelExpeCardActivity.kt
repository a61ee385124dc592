/*
 * Shows one hotel's cards as a row of tabs above a swipeable pager. launch passes the hotel id as
 * an extra. init reads the id back, hands it to ViewModelOfHotelExpeCard and observes
 * hotelExpeCard. Each time that emits, initMagicIndicator builds a new tab navigator from the card
 * names, builds a new pager adapter of the same size, and binds the two together.
 */
package com.branezo.module.hotel.home.expecard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renrerel.kotlinx.dip2px
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.hotel_expecard_hotel_activity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class HotelExpeCardActivity : BaseActivity() {

    companion object {
        /**
         * Key written by launch and read back in init.
         */
        private const val EXTRA_HOTEL_ID = "hotel:extra_hotel_id"
        /**
         * Starts this screen with the hotel id stored under EXTRA_HOTEL_ID.
         */
        fun launch(context: Context, hotelId: Long) {
            val intent = Intent(context, HotelExpeCardActivity::class.java)
            intent.putExtra(EXTRA_HOTEL_ID, hotelId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_expecard_hotel_activity)

        init()
    }

    private fun init() {
        appToolbar.init("体验卡", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        // Falls back to 0 when the extra is absent, for example when the screen was started
        // without launch.
        val hotelId = intent.getLongExtra(EXTRA_HOTEL_ID, 0)
        // The view model lives as long as this activity, so on recreation the same instance gets
        // hotelId again. The observer turns each list of pairs into tab titles taken from the
        // first element's cardName.
        ViewModelProviders.of(this)
                .get(ViewModelOfHotelExpeCard::class.java)
                .apply {
                    this.hotelId = hotelId
                }
                .hotelExpeCard.observe(this, Observer { entity ->
                    initMagicIndicator(entity.map { it.first.cardName })
                })

    }

    private fun initMagicIndicator(titles: List<String?>) {
        // Both values are converted from dp to pixels: 10dp pads the ends of the tab strip and
        // 15dp pads each side of every title.
        val lR = dip2px(10)
        val titleLR = dip2px(15)

        magicIndicator.let {
            val navi = CommonNavigator(this)
            navi.leftPadding = lR
            navi.rightPadding = lR
            navi.isSmoothScroll = true
            // Smooth scrolling keeps the selected title near 35% of the strip width instead of at
            // its centre.
            navi.scrollPivotX = 0.35f
            navi.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return SimplePagerTitleView(context).apply {
                        // A null card name leaves that tab blank.
                        this.text = titles[index]
                        textSize = 13f
                        normalColor = Color.parseColor("#A1A1A1")
                        selectedColor = Color.parseColor("#464646")
                        setPadding(titleLR, 0, titleLR, 0)

                        // Tapping a tab moves the pager. Swiping the pager updates the tabs
                        // through ViewPagerHelper.bind.
                        setOnClickListener {
                            viewPager.currentItem = index
                        }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return WrapPagerIndicator(context).apply {
                        fillColor = Color.parseColor("#F0F0F0")
                    }
                }
            }
            magicIndicator.navigator = navi

            // A new adapter is attached on every emission, so the pages are rebuilt whenever the
            // card list changes.
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    // A page receives only its index, which is the same as its tab's index in
                    // titles.
                    return ExpeCardFragment.newInstance(position)
                }

                override fun getCount(): Int {
                    return titles.size
                }
            }

            // Keeps the indicator in step with the pager's scrolling and selection.
            ViewPagerHelper.bind(magicIndicator, viewPager)
        }
    }
}
