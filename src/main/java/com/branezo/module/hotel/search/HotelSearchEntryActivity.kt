/*
 * Hosts the hotel search screen: a two-page NoScrollViewPager with the map at index 0 and the list
 * at index 1, under a header fragment whose switch button label follows the current page. It
 * registers with EventBus in onCreate and unregisters in onDestroy. While registered,
 * EventNavigation toggles the page and EventAdjusting sets the top margin of offsetSpace so
 * content sits below the header. Back steps the pager toward index 0 before leaving the screen.
 * Page animations are slowed by replacing ViewPager's private scroller through reflection.
 */
package com.branezo.module.hotel.search

import android.os.Bundle
import android.view.animation.Interpolator
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.Space
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.renrerel.widget.NoScrollViewPager
import com.branezo.base.BaseActivity
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.list.ListFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HotelSearchEntryActivity : BaseActivity() {

    /**
     * The order matters: index 0 is the map and 1 is the list, matching the labels in
     * onPageSelected and the modulo-2 toggle in onEventNav.
     */
    private val mFragments = listOf<BaseFragment>(MapFragment(), ListFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_search_entry_activity)

        EventBus.getDefault().register(this)

        init()

    }

    private fun init() {
        findViewById<NoScrollViewPager>(R.id.noScrollViewPager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return mFragments[position]
                }

                override fun getCount(): Int {
                    return mFragments.size
                }
            }

        // Runs after the adapter is set; if reflection fails, the pager keeps its default
        // scroller.
        setViewPagerScroller()

        findViewById<NoScrollViewPager>(R.id.noScrollViewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The label names the other page: "列表" (list) while the map at 0 is showing, "地图"
            // (map) otherwise.
            override fun onPageSelected(position: Int) {
                // 根据页面，切换语义
                val fragment = supportFragmentManager.findFragmentById(R.id.headFragment)
                fragment?.let {
                    it.view?.let { view ->
                        val switchButton = view.findViewById<TextView>(R.id.switchButton)

                        switchButton?.let {
                            if (position == 0) {
                                it.text = "列表"
                            } else {
                                it.text = "地图"
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        val current = findViewById<NoScrollViewPager>(R.id.noScrollViewPager).currentItem
        // Example: on the list page (1), back animates to the map (0); on page 0, default back
        // handling closes the activity.
        if (current > 0) {
            findViewById<NoScrollViewPager>(R.id.noScrollViewPager).setCurrentItem(
                findViewById<NoScrollViewPager>(
                    R.id.noScrollViewPager
                ).currentItem - 1, true
            )
            return
        }

        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAjusting(adjusting: EventAdjusting) {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The header height arrives as the top margin of a WRAP_CONTENT Space, pushing the pager
        // down by exactly that many pixels.
        params.setMargins(0, adjusting.offset, 0, 0)

        findViewById<Space>(R.id.offsetSpace).layoutParams = params
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNav(e: EventNavigation) {
        // (current + 1) % 2 maps 0 to 1 and 1 to 0, so each event flips the page.
        findViewById<NoScrollViewPager>(R.id.noScrollViewPager).setCurrentItem(
            findViewById<NoScrollViewPager>(
                R.id.noScrollViewPager
            ).currentItem.plus(1) % 2, true
        )
    }

    private fun setViewPagerScroller() {
        try {
            // Reads private fields by name; if either is absent, the exception is swallowed and
            // nothing changes.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true

            // Static field, so it is read with a null receiver at the next line.
            val sInterpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolator.isAccessible = true
            // Slows page switching down to three times the default scroll duration
            val myScroller = object : Scroller(this, sInterpolator[null] as Interpolator) {
                override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                    super.startScroll(startX, startY, dx, dy, duration * 3)
                }
            }
            // Installed on this pager instance only; NoScrollViewPager inherits the field from
            // ViewPager.
            mScroller.set(findViewById<NoScrollViewPager>(R.id.noScrollViewPager), myScroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalAccessException) {
        }
    }
}
