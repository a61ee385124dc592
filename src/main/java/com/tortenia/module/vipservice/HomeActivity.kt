/*
 * Shows the VIP home screen: a toolbar whose back button closes the screen, an auto-playing image
 * banner and four tappable items. onCreate sets the layout, then sets up the toolbar and banner,
 * then wires the item clicks. The banner plays only between onResume and onPause. Three items open
 * their own activities; the airport item only shows a toast.
 */
package com.tortenia.module.vipservice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.tortenia.module.vipservice.bespoke.BespokeActivity
import com.tortenia.module.vipservice.bus.BusActivity
import com.tortenia.module.vipservice.zhuanche.ZhuancheActivity
import com.branezo.DemoImages
import com.branezo.base.BaseActivity
import com.branezo.glide.BannerGlideLoader
import com.branezo.view.AppToolbar
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.vs_activity_home.*

class HomeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before init, because the synthetic view references such as banner and
        // appToolbar are looked up in this layout.
        setContentView(R.layout.vs_activity_home)
        init()
        initOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopAutoPlay in onPause so the carousel only advances while the screen is in
        // the foreground.
        banner.startAutoPlay()

    }

    override fun onPause() {
        super.onPause()
        banner.stopAutoPlay()
    }

    private fun init() {
        appToolbar.init("贵宾", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        initBanner()
    }

    private fun initBanner() {
        // 25dp converted to pixels, used below as the left and right margin of the indicator.
        val roundy = dip2px(banner, 25).toInt()
        banner.setDelayTime(5000)
        banner.setImageLoader(BannerGlideLoader())
        banner.setIndicatorGravity(7)
        banner.setCircleIndicatorLayoutMargin(roundy, 0, roundy, 0)
        // With three images, a limit of 5 keeps every page loaded.
        banner.setOffscreenPageLimit(5)
        banner.viewPager?.let {
            //支持viewPager的所有属性，它本身就是一个viewPager
            it.pageMargin = dip2px(banner, 10).toInt()
            val lp = it.layoutParams
            // Side margins are applied only when the pager sits in a RelativeLayout; reassigning
            // layoutParams makes the change take effect.
            if (lp is RelativeLayout.LayoutParams) {
                val magainLR = dip2px(banner, 20).toInt()
                lp.setMargins(magainLR, 0, magainLR, 0)
                it.layoutParams = lp
            }
        }
        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
            }
        })
        banner.update(
            listOf(
                DemoImages.makeHotelImageUrl(),
                DemoImages.makeHotelImageUrl(),
                DemoImages.makeHotelImageUrl()
            )
        )
    }


    private fun initOnClickListener() {
        itemBus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@HomeActivity, BusActivity::class.java))
            }
        })

        itemBespoke.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@HomeActivity, BespokeActivity::class.java))
            }

        })

        itemTailoredTaxi.setOnClickListener {
            startActivity(Intent(this@HomeActivity, ZhuancheActivity::class.java))
        }

        itemAriPort.setOnClickListener {
            toast("您所在的城市暂未开通此服务")
        }
    }
}
