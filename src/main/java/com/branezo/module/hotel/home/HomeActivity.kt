/*
 * Hotel module home screen that reads a hotel id and stay dates from its launch intent and stores
 * them in an activity-scoped HotelHomeViewModel. onCreate sets the layout before init runs, and
 * the event-bus subscriber accepts any event and does nothing with it.
 */
package com.branezo.module.hotel.home

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.renrerel.kotlinx.toast
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseActivity
import com.branezo.base.BindEventBus
import com.branezo.module.hotel.entity.RangeOfDate
import com.branezo.module.hotel.home.api.HotelHomeViewModel

import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 酒店模块主页
 */
@BindEventBus
class HomeActivity : BaseActivity() {
    /**
     * Created on first access and scoped to this activity through ViewModelProviders, so it
     * survives configuration changes.
     */
    private val mViewModel by lazy {
        ViewModelProviders.of(this).get(HotelHomeViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.branezo.module.hotel.R.layout.hotel_intro_entry_activity)
        init()
    }

    private fun init() {
        val hotelId = intent.getLongExtra("hotelId", 0)
        // A missing extra reads as the default 0; the toast only warns, and init still stores 0 in
        // the view model.
        if (hotelId == 0L) {
            toast("酒店Id不能为0")
        }

        val now = Date()
        // A date that is absent or not a Date falls back: check-in becomes now, and check-out
        // becomes one day after now.
        val checkInDate = intent.getSerializableExtra("checkInDate") as? Date ?: now
        val checkOutDate = intent.getSerializableExtra("checkOutDate") as? Date
            ?: DateUtils.addDay(now, 1)

        mViewModel.mHotelId = hotelId
        mViewModel.rangeOfDate = RangeOfDate(checkInDate, checkOutDate)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(o: Any) {
    }
}
