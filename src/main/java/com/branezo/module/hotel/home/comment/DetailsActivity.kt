/*
 * Shows a hotel's comments in two tabs, all and with pictures. A MagicIndicator tab strip is bound
 * to a ViewPager whose pages are DetailsFragment instances for the hotel id read from the launch
 * intent. As the navigator creates its title views, it appends them to mPagerTitleView. onCreate
 * then observes two count LiveData on the activity's ViewModel and rewrites those tab titles with
 * the counts.
 */
package com.branezo.module.hotel.home.comment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import com.renrerel.kotlinx.dip2px
import com.branezo.base.BaseActivity
import com.branezo.indicator.ColorFlipPagerTitleView
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class DetailsActivity : BaseActivity() {

    companion object {
        /**
         * Stores the id under the "hotelId" extra, which getHotelId reads back.
         */
        fun launch(context: Context, hotelId: Long) {
            context.startActivity(Intent(context, DetailsActivity::class.java).apply {
                putExtra("hotelId", hotelId)
            })
        }
    }

    /**
     * Yields 0 when the activity was started without the extra.
     */
    private fun getHotelId() = intent.getLongExtra("hotelId", 0)

    /**
     * Filled in creation order by getTitleView, so index 0 is the "全部" tab and index 1 the "有图"
     * tab; the observers rely on these two positions.
     */
    val mPagerTitleView = mutableListOf<ColorFlipPagerTitleView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_comment_details_activity)

        // The indicator is built before the observers are registered, because they index title
        // views it creates.
        initMagicIndicator()
        init()

        // ViewModelProviders.of(this) scopes the instance to this activity, so it outlives
        // configuration changes.
        val mViewModel = ViewModelProviders.of(this).get(ViewModel::class.java)

        // Null counts are skipped; a count of 12 yields the title "全部( 12 )".
        mViewModel.allDatasCount.observe(this, Observer {
            it?.let { mPagerTitleView[0].text = String.format("全部( %d )", it) }
        })

        mViewModel.onlyPictureDatasCount.observe(this, Observer {
            it?.let { mPagerTitleView[1].text = String.format("有图( %d )", it) }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops references to title views that belong to the destroyed layout.
        mPagerTitleView.clear()
    }

    private fun init() {
        // The back button simply closes this screen.
        findViewById<AppToolbar>(R.id.appToolbar).init("评论", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
    }

    private fun initMagicIndicator() {
        // Tab order here must match the page positions passed to DetailsFragment.create and the
        // two indices used by the observers.
        val list = arrayListOf(
            "全部",
            "有图"
        )

        val magicIndicator =
            findViewById<MagicIndicator>(com.branezo.module.hotel.R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#fafafa"))

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles across the available width rather than letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorFlipPagerTitleView(context)

                // Each created title view is appended, so recreating titles would leave earlier
                // views at indices 0 and 1.
                mPagerTitleView.add(simplePagerTitleView)

                simplePagerTitleView.text = list[index]
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#ffae0d")
                simplePagerTitleView.width
                // Tapping a title switches the pager page, and the bind call below moves the
                // highlight to match.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // 指示器图标大小和居中设置
                indicator.mode = 2
                // Sizes are given in dp through dip2px and converted to floats for the indicator.
                indicator.lineHeight = context.dip2px( 2).toFloat()
                indicator.lineWidth = context.dip2px( 100).toFloat()
                indicator.roundRadius = context.dip2px( 1).toFloat()
                // Separate start and end interpolators make the line's two ends move at different
                // rates during a swipe.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)

                indicator.setColors(
                    Color.parseColor(
                        "#ffae0d"
                    )
                )
                return indicator
            }
        }
        magicIndicator.navigator = commonNavigator
        val mViewPager = findViewById<ViewPager>(R.id.viewPager)
        // FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem runs
        // only for a position without an existing fragment.
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment =
                DetailsFragment.create(position, getHotelId())

            // Fixed at 2, so it must stay equal to the title list size.
            override fun getCount(): Int = 2
        }

        // Forwards the pager's scroll and selection events to the indicator, so swiping updates
        // the highlighted tab.
        ViewPagerHelper.bind(magicIndicator, findViewById(R.id.viewPager))
    }
}
