/*
 * Shows a hotel's comments on two swipeable pages, all comments and those with pictures, under a
 * tab strip. launch passes the hotel id as an extra, and the pager adapter hands it to each page
 * fragment. The tab strip and the ViewPager are bound, so swiping moves the indicator and tapping
 * a title switches pages. This screen and both pages share the activity-scoped ViewModel: each
 * fragment posts its comment total into it, and the observers here write that count into the
 * matching tab title.
 */
package com.branezo.module.hotel.home.comment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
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

class CommentDetailsActivity : BaseActivity() {


    /**
     * Returns 0 when the activity was started without a hotelId extra, for example when it was not
     * started through launch.
     */
    private fun getHotelId(): Long {
        return intent.getLongExtra("hotelId", 0)
    }

    companion object {
        /**
         * Starts this screen with the hotelId extra that getHotelId reads back.
         */
        fun launch(context: Context, hotelId: Long) {
            val intent = Intent(context, CommentDetailsActivity::class.java)
            intent.putExtra("hotelId", hotelId)
            context.startActivity(intent)
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_comment_details_activity)


        // Builds both the tab strip and the pager, while init only sets up the toolbar.
        initMagicIndicator()
        init()

        // Scoped to this activity, so it is the same instance that the DetailsFragment pages get
        // through ViewModelProviders.of(activity) and fill with their totals.
        val viewModel = ViewModelProviders.of(this).get(ViewModel::class.java)
        viewModel.allDatasCount.observe(this, Observer {
            if (it != null) {
                // A total of 12 makes the first title read 全部( 12 ). Index 0 is taken to be the
                // all-comments title, which is the first view getTitleView adds.
                mPagerTitleView[0].text = String.format("全部( %d )", it)
            }
        })
        viewModel.onlyPictureDatasCount.observe(this, Observer {
            if (it != null) {
                mPagerTitleView[1].text = String.format("有图( %d )", it)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the title views kept for the count observers.
        mPagerTitleView.clear()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("评论", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
    }

    /**
     * Holds title views in the order they were created, and the count observers read them by tab
     * position. getTitleView must therefore add exactly one view per call.
     */
    val mPagerTitleView = mutableListOf<ColorFlipPagerTitleView>()

    private fun initMagicIndicator() {

        // The order sets the tab positions and has to match the pager: position 0 is all comments
        // and position 1 is comments with pictures.
        val titles = arrayListOf("全部", "有图")
        val mMagicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)

        mMagicIndicator.setBackgroundColor(Color.parseColor("#fafafa"))
        val mCommonNavigator = CommonNavigator(this)
        mCommonNavigator.run {
            // Adjust mode spreads the titles across the full width of the strip.
            isAdjustMode = true
            scrollPivotX = 0.65f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView = ColorFlipPagerTitleView(context)
                    mPagerTitleView.add(colorTransitionPagerTitleView)
                    colorTransitionPagerTitleView.text = titles[index]
                    colorTransitionPagerTitleView.setTextSize(13f)
                    colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"))
                    colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#ffae0d"))
                    val width = colorTransitionPagerTitleView.width
                    // Tapping a title selects the page at the same index, and the indicator
                    // follows through the ViewPagerHelper binding.
                    colorTransitionPagerTitleView.setOnClickListener { this@CommentDetailsActivity.findViewById<ViewPager>(R.id.viewPager).currentItem = index }
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.run {
                        // MODE_EXACTLY draws a line of fixed width, 100dp, under the selected
                        // title.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = dip2px(context, 2).toFloat()
                        lineWidth = dip2px(context, 100).toFloat()
                        roundRadius = dip2px(context, 1).toFloat()
                        // The line's start and end edges use different interpolators, so the line
                        // stretches and then shrinks as it moves between tabs.
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(2.0f)
                        setColors(Color.parseColor("#ffae0d"))
                    }
                    return indicator
                }
            }
        }

        mMagicIndicator.navigator = mCommonNavigator
        findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                // The position doubles as the fragment type, because tab positions 0 and 1 equal
                // DetailsFragment.ALL and ONLY_PICTURE.
                return DetailsFragment.create(position, getHotelId())
            }

            override fun getCount(): Int {
                // Fixed at two to match the two titles.
                return 2
            }

        }
        // Forwards the pager's scroll and selection events to the indicator so it follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, findViewById<ViewPager>(R.id.viewPager))
    }
}
