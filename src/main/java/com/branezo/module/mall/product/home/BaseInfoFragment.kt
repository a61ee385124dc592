/*
 * Shows a product's image carousel and a styled text block with price, old price, discount and
 * title. It reads both from a HomeViewModel scoped to the hosting activity. onActivityCreated
 * configures the banner first, then subscribes to productDetailed. Each non-null emission rebuilds
 * the text, replaces the banner images and records their count for the "n / m" page indicator.
 * onStart and onStop start and stop the banner's autoplay.
 */
package com.branezo.module.mall.product.home

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.text.formatString
import com.branezo.base.BaseFragment
import com.branezo.glide.BannerGlideLoader
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.ProductDetailed
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoaderInterface

class BaseInfoFragment : BaseFragment() {
    private lateinit var mViewModel: HomeViewModel
    /**
     * Number of banner images from the latest emission, used as the indicator's total. It stays 0
     * until data arrives.
     */
    private var mCount: Int = 0;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_product_home_base_info_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The banner is configured before subscribing, so its loader and page listener exist
        // before any images reach it.
        initBanner()
        init()
    }

    override fun onStart() {
        super.onStart()
        view!!.findViewById<Banner>(R.id.banner).start()
    }

    override fun onStop() {
        super.onStop()
        view!!.findViewById<Banner>(R.id.banner).stopAutoPlay()
    }

    private fun init() {
        // Scoping to the activity gives the same HomeViewModel instance to every fragment of that
        // activity.
        mViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)

        // 数据订阅
        mViewModel.productDetailed.observe(viewLifecycleOwner, Observer<ProductDetailed?> {
            // Null emissions are ignored, so the previously shown content stays on screen.
            if (it != null) {
                // 基本信息
                setBaseInfo(it)

                // banner轮播图
                var bannerImages = ArrayList<String>()
                // The head image always comes first, followed by the roll images. For example, one
                // head image and 3 roll images make mCount 4.
                bannerImages.add(it.headImg)
                bannerImages.addAll(it.rollImg.map { it.url })
                mCount = bannerImages.size

                view!!.findViewById<Banner>(R.id.banner).setImages(bannerImages)
                view!!.findViewById<Banner>(R.id.banner).start()
            }
        })
    }

    private fun initBanner() {
        view!!.findViewById<Banner>(R.id.banner).setBannerStyle(BannerConfig.NOT_INDICATOR)
        view!!.findViewById<Banner>(R.id.banner).setImageLoader(BannerGlideLoader(false) as ImageLoaderInterface<*>)
        view!!.findViewById<Banner>(R.id.banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Adds 1 to the position for display, so with 4 images the first page reads "1 /
                // 4".
                view!!.findViewById<TextView>(R.id.tvBannerIndex).text = String.format("%d / %d", position + 1, mCount)
            }
        })
    }

    private fun setBaseInfo(product: ProductDetailed) {
        val ssb = SpannableStringBuilder()
        // This local view shadows the fragment's view property inside this method.
        val view = this.view!!.findViewById<TextView>(R.id.tvBaseInfo)

        // price
        val priceStart = ssb.length
        // Shows discountPrice when it is present and falls back to price when it is null.
        ssb.append(String.format("¥%s", (product.discountPrice ?: product.price).formatString(0)))
        // Passing true makes the size 15 in dip units.
        ssb.setSpan(AbsoluteSizeSpan(15, true), priceStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#e70d2c")), priceStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // padding
        val paddingStart = ssb.length
        ssb.append("\n\n")
        // The size of the blank lines sets the gap height. dip2px already yields pixels, so no dip
        // flag is passed.
        ssb.setSpan(AbsoluteSizeSpan(dip2px(3)), paddingStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // oldPrice
        val oldPriceStart = ssb.length
        // The struck-through original price is always appended, even when there is no discount
        // price.
        ssb.append(String.format("¥%s", product.price.formatString(0)))
        ssb.setSpan(AbsoluteSizeSpan(12, true), oldPriceStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(StrikethroughSpan(), oldPriceStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#8c8c8c")), oldPriceStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // discount
        val discountStart = ssb.length
        (product.discount ?: 0f).apply {
            // Discount text is added only for values strictly between 0 and 1. For example, 0.85
            // is multiplied to 8.5 before formatting and follows a full-width space.
            if (this > 0f && this < 1f) {
                ssb.append(String.format("　%s折", (this * 10).formatString(0, 1)))
            }
        }
        // When no discount text was appended, the start equals the length, so these spans cover an
        // empty range.
        ssb.setSpan(AbsoluteSizeSpan(12, true), discountStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#8c8c8c")), discountStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // padding
        val secondPaddingStart = ssb.length
        ssb.append("\n\n")
        ssb.setSpan(AbsoluteSizeSpan(dip2px(7)), secondPaddingStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // title
        val titleStart = ssb.length
        ssb.append((product.title))
        ssb.setSpan(AbsoluteSizeSpan(14, true), titleStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(Color.parseColor("#333333")), titleStart, ssb.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The spans are applied together when the whole builder is assigned to the TextView.
        view.text = ssb
    }
}
