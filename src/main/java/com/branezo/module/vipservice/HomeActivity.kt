/*
 * Entry screen of the vipservice component: its toolbar closes the screen on back, a banner
 * auto-plays three images from DemoImages, and three items open the bus, bespoke and zhuanche
 * screens. Banner playback runs only between onResume and onPause.
 */
package com.branezo.module.vipservice

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.branezo.DemoImages
import com.branezo.base.BaseActivity
import com.branezo.glide.BannerGlideLoader
import com.branezo.module.vipservice.bespoke.BespokeActivity
import com.branezo.module.vipservice.bus.BusActivity
import com.branezo.module.vipservice.zhuanche.ZhuancheActivity
import com.branezo.view.AppToolbar
import com.youth.banner.Banner

/**
 * 主界面
 */
class HomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, since init and the click wiring look up views in it.
        setContentView(R.layout.vs_activity_home)
        init()
        initOnClickListener()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopAutoPlay in onPause so the banner only scrolls while visible.
        findViewById<Banner>(R.id.banner).startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        findViewById<Banner>(R.id.banner).stopAutoPlay()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("贵宾", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        initBanner()
    }

    private fun initBanner() {
        val banner = findViewById<Banner>(R.id.banner)
        // Converted from dp for the banner's density: 25 for the indicator's side margins, 10 for
        // the gap between pages.
        val margin = dip2px(banner, 25)
        val pageMargin = dip2px(banner, 10)
        // Pages advance every 5000 ms, that is 5 seconds.
        banner.setDelayTime(5000)
        banner.setImageLoader(BannerGlideLoader())
        banner.setIndicatorGravity(7)
        banner.setCircleIndicatorLayoutMargin(margin, 0, margin, 0)
        banner.setOffscreenPageLimit(5)
        banner.viewPager?.apply {
            setPageMargin(pageMargin)
            this.layoutParams?.let {
                // Side margins are applied only under RelativeLayout params; a 20dp inset on each
                // side plus the 10dp page gap lets neighbouring pages show at the edges, and
                // reassigning layoutParams makes the change take effect.
                if (it is RelativeLayout.LayoutParams) {
                    val m = dip2px(banner, 20)
                    it.setMargins(m, 0, m, 0)
                    this.layoutParams = it
                }
            }
        }
        banner.setOnBannerListener { }
        findViewById<Banner>(R.id.banner).update(listOf(DemoImages.makeHotelImageUrl(), DemoImages.makeHotelImageUrl(), DemoImages.makeHotelImageUrl()))
    }

    private fun initOnClickListener() {
        findViewById<ConstraintLayout>(R.id.itemBus).setOnClickListener { startActivity(Intent(this, BusActivity::class.java)) }//定制公交
        findViewById<ConstraintLayout>(R.id.itemBespoke).setOnClickListener { startActivity(Intent(this, BespokeActivity::class.java)) }//定制包车
        findViewById<ConstraintLayout>(R.id.itemTailoredTaxi).setOnClickListener { startActivity(Intent(this, ZhuancheActivity::class.java)) }//高端专车
        // This item shows a toast rather than opening a screen.
        findViewById<ConstraintLayout>(R.id.itemAriPort).setOnClickListener { toast(this, "您所在的城市暂未开通此服务") }//接送机
    }
}
