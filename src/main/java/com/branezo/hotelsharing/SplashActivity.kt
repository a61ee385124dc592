/*
 * Runs the launch screen: a countdown on the skip label moves on to the main screen, while a
 * launch advertising image is requested and faded in when the server returns one. The countdown
 * and the request both go through autoDisposeWith(this), so their subscriptions end with the
 * activity. Navigation goes through callAppMainActivity, and the isSkip flag lets only one request
 * for the main screen run at a time, whether the countdown or a tap started it.
 */
package com.branezo.hotelsharing

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.renrerel.rx.RxHelper
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.glide.GlideApp
import com.branezo.hotelsharing.api.AppService
import com.branezo.hotelsharing.api.RequestLaunchAdvertising
import com.branezo.network.RxApi
import com.branezo.router.main.callAppMainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.splash_activity.*

class SplashActivity : BaseActivity() {

    // True from the moment skip() starts a request for the main screen until that request fails.
    private var isSkip = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removing the window background leaves only the layout's own background to draw.
        window.setBackgroundDrawable(null)
        setContentView(R.layout.splash_activity)
        tvSkip.setOnClickListener { skip() }
        countdown()
        obtainAdvertising()
    }

    override fun setStatusBar(immersionBar: ImmersionBar) {
        // fitsSystemWindows(false) keeps the layout from being padded below the status bar, so the
        // splash can draw under it.
        immersionBar.fitsSystemWindows(false)
        super.setStatusBar(immersionBar)
    }

    private fun countdown() {
        // Each value of 1 or more is shown as the seconds left, e.g. 3 gives "3 秒跳过"; a value
        // below 1 calls skip(). The label is made visible when the subscription starts.
        RxHelper.countdown(5)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { if (tvSkip.visibility != View.VISIBLE) tvSkip.visibility = View.VISIBLE }
            .autoDisposeWith(this)
            .subscribe {
                if (it >= 1) tvSkip.text = String.format("%d 秒跳过", it)
                else skip()
            }
    }

    private fun obtainAdvertising() {
        // The empty error handler ignores a failed request, so the splash keeps only its
        // countdown; a null or empty data list also shows nothing, and only the first entry's
        // ImgPathAddress is used.
        RxApi.createService(AppService::class.java).requestLaunchAdvertising(RequestLaunchAdvertising())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({ response ->
                val data = response.data
                data?.let {
                    if (it.isNotEmpty())
                        showAdvertising(it[0].ImgPathAddress)
                }
            }, {})

    }

    private fun showAdvertising(url: String?) {
        GlideApp.with(this)
            .downloadOnly()
            .load(url)

        // Because setResource is empty, the target never sets the image itself; onResourceReady
        // sets the drawable and starts the fade instead.
        GlideApp.with(imgAdvertising)
            .load(url)
            .into(object : ImageViewTarget<Drawable>(imgAdvertising) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    super.onResourceReady(resource, transition)
                    if (view is ImageView) {
                        (view as ImageView).setImageDrawable(resource)
                    }
                    // The image fades from alpha 0 to 1 over 1000 ms and becomes clickable only
                    // after it has loaded.
                    val animation = AlphaAnimation(0F, 1F)
                    animation.duration = 1000
                    view.startAnimation(animation)
                    view.isClickable = true
                }

                override fun setResource(resource: Drawable?) {}
            })

        imgAdvertising.setOnClickListener {

        }
    }

    // The splash finishes only if the call succeeds. On failure it stays open, and isSkip is
    // cleared, so a later tap on the skip button tries again.
    private fun skip() {
        // The flag is set before the asynchronous call, so a tap and the last countdown tick
        // cannot both start the main screen.
        if (isSkip) return
        isSkip = true
        // The callback is delivered on the main thread, so finish() and the flag reset run there.
        callAppMainActivity(this).callAsyncCallbackOnMainThread(object : IComponentCallback {
            override fun onResult(cc: CC?, result: CCResult) {
                if (result.isSuccess) {
                    finish()
                } else {
                    isSkip = false
                }
            }
        })
    }

    /**
     * 处理启动页的横幅问题
     */
    private fun scaleImage() {
        val point = Point()
        window.windowManager.defaultDisplay.getSize(point)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.app_splash)

        if (bitmap != null) {
            // 缩放后的高度
            val scaleHeight = Math.round(bitmap.height * point.x * 1f / bitmap.width)
            // 创建缩放后的图片
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, point.x, scaleHeight, false)

            // 绘制前裁剪图片并设为背景
            rootView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (scaledBitmap.isRecycled) return true
                    val avatarViewHeight = rootView.measuredHeight
                    val y = (scaledBitmap.height - avatarViewHeight) / 2
                    // 裁减掉 avatarViewHeight 的高度
                    val bitmap = Bitmap.createBitmap(scaledBitmap, 0, y, scaledBitmap.width, scaledBitmap.height - y * 2)
                    if (bitmap !== scaledBitmap) {
                        scaledBitmap.recycle()
                        System.gc()
                    }

                    rootView.background = BitmapDrawable(resources, bitmap)
                    return true
                }
            })
        }
    }
}
