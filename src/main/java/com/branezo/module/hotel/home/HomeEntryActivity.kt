/*
 * Hosts the hotel intro screen. It first shows the home fragment, then copies the hotel id, name
 * and stay dates from the launching intent into the shared IntroViewModel. When an
 * EventSwitchFragment arrives over EventBus, it swaps in the album or detail fragment. It
 * registers with EventBus in onCreate and unregisters in onDestroy, so events reach it only while
 * it exists.
 */
package com.branezo.module.hotel.home

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle

import com.renrerel.kotlinx.app.switchFragment
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.entity.RangeOfDate
import com.branezo.module.hotel.home.album.AlbumFragment
import com.branezo.module.hotel.home.api.IntroViewModel
import com.branezo.module.hotel.home.detail.DetailFragment

import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeEntryActivity : BaseActivity() {

    /**
     * Each fragment is built on first use and then reused, so later switches show the same
     * instances.
     */
    private val mHomeFragment by lazy {
        HomeFragment()
    }

    private val mAlbumFragment by lazy {
        AlbumFragment()
    }

    private val mDetailFragment by lazy {
        DetailFragment()
    }

    /**
     * Obtained through ViewModelProviders for this activity, so init's values go into that
     * activity-scoped instance.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(IntroViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_intro_entry_activity)
        EventBus.getDefault().register(this)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun init() {
        switchFragment(this, null, mHomeFragment, R.id.container, false)
        //接收酒店id、酒店名和入住离店日期
        val hotelId = intent.getLongExtra("hotelId", 0)
        // A zero id, including a missing extra, only shows a toast; setup still continues and
        // stores 0.
        if (0L == hotelId) {
            toast(this, "酒店Id不能为0")
        }
        val hotelName = intent.getStringExtra("hotelName") ?: ""
        // The intent must carry both dates as Date; a missing extra gives null, and this non-null
        // cast then throws.
        val checkInDate = intent.getSerializableExtra("checkInDate") as Date
        val checkOutDate = intent.getSerializableExtra("checkOutDate") as Date
        mViewModel.setMHotelId(hotelId)
        mViewModel.setMHotelName(hotelName)
        mViewModel.setRangeOfDate(RangeOfDate(checkInDate, checkOutDate))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSwitchFragment(eventFor: EventSwitchFragment) {
        // Codes other than 0 and 1 do nothing. Both cases switch away from the home fragment with
        // addToStack set.
        when (eventFor.event) {
            0 -> switchFragment(
                context = this,
                currentFragment = mHomeFragment,
                nextFragment = mAlbumFragment,
                logicContainer = R.id.container,
                addToStack = true
            )
            1 -> switchFragment(
                context = this,
                currentFragment = mHomeFragment,
                nextFragment = mDetailFragment,
                logicContainer = R.id.container,
                addToStack = true
            )
        }
    }

}
