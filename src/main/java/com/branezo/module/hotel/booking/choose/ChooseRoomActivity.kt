/*
 * Screen for choosing hotel rooms. Tabs over a ViewPager split the rooms by room type, and a
 * horizontal strip in a bottom bar lists the rooms the user has picked. All state lives in
 * RoomNumberViewModel: allRooms feeds the pager, and userSelectedRooms feeds the strip and the
 * bottom bar's visibility. Tapping a strip item asks the view model to unselect that room. init
 * registers both observers before calling initParma with the hotel id and stay dates from the
 * intent.
 */
package com.branezo.module.hotel.booking.choose

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.renrerel.recycleview.FullyLinearLayoutManager
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.choose.api.RoomInfo
import com.branezo.module.hotel.booking.choose.api.RoomNumberViewModel
import com.branezo.view.AppToolbar

import java.util.Date

class ChooseRoomActivity : BaseActivity() {

    private val mViewModel: RoomNumberViewModel by lazy {
        ViewModelProviders.of(this).get(RoomNumberViewModel::class.java)
    }
    /**
     * Starts with no data; its list is replaced on every userSelectedRooms emission.
     */
    private val mAdapter: RoomSelectedAdapter by lazy { RoomSelectedAdapter(null) }

    /**
     * Room type whose tab is opened once rooms arrive; only values above 0 trigger the jump in
     * fetchData.
     */
    private var mDefaultRoomTypeId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_booking_choose_room_activity)

        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("选择房间", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        // setupWithViewPager takes the tab titles from the pager adapter's getPageTitle, so the
        // tabs follow whatever adapter fetchData installs.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        initRecyclerView()
        findViewById<Button>(R.id.btnNext).setOnClickListener {

        }
        observeRoomSelected()
        fetchData()
        // Missing extras fall back to hotelId 0, a check-in of now and a check-out one day after
        // now. The as? cast yields null for a missing or non-Date extra, so the default applies.
        mViewModel.initParma(intent.getLongExtra("hotelId", 0), intent.getSerializableExtra("checkInDate") as? Date ?: Date(), intent.getSerializableExtra("checkOutDate") as? Date ?: DateUtils.addDay(Date(), 1))
    }

    private fun initRecyclerView() {
        // The RoomInfo cast holds because the strip's data comes only from setNewData with the
        // List<RoomInfo> from userSelectedRooms.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAdapter.data[position] as RoomInfo
            mViewModel.unSelectRoom(item)
        }
        findViewById<RecyclerView>(R.id.roomSelectedRecyclerView).run {
            layoutManager = FullyLinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
            adapter = mAdapter
        }
    }

    /**
     * 观察房间选取的情况，然后更新视图
     */
    private fun observeRoomSelected() {
        // A null list counts as size 0. The bar slides in only when it is hidden and the list is
        // non-empty, and it hides only when it is visible and the list is empty. This way, going
        // from 2 rooms to 1 replays no animation.
        mViewModel.userSelectedRooms.observe(this, Observer<List<RoomInfo>> { t ->
            if ((t?.size ?: 0) > 0) {
                if (findViewById<LinearLayout>(R.id.layoutBottom).visibility == View.GONE) {
                    // The Y offset goes from one full own height below to its resting place over
                    // 400 ms, and fillAfter keeps the end position.
                    val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f)
                    animation.duration = 400
                    animation.fillAfter = true
                    animation.isFillEnabled = true
                    findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.layoutBottom).startAnimation(animation)
                }
            }
            if ((t?.size ?: 0) <= 0) {
                if (findViewById<LinearLayout>(R.id.layoutBottom).visibility == View.VISIBLE) {
                    // Reverse move: from the resting place to one own height down.
                    val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
                    animation.duration = 400
                    animation.fillAfter = true
                    animation.isFillEnabled = true
                    findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutBottom).startAnimation(animation)
                }
            }
            // The strip is refreshed on every emission, whether or not the bar changed.
            mAdapter.setNewData(t)
        })
    }

    private fun fetchData() {
        // Null or empty lists leave the current pager untouched. distinctBy keeps the first
        // RoomInfo per roomTypeID in list order, giving one tab per type, and a new PagerAdapter
        // is built on each emission.
        mViewModel.allRooms.observe(this, Observer<List<RoomInfo>> { t ->
            if (t == null) return@Observer
            if (t.isEmpty()) return@Observer
            val allCategories = t.distinctBy { t -> t.roomTypeID }
            val adapter = PagerAdapter(allCategories, supportFragmentManager)
            findViewById<ViewPager>(R.id.viewPager).adapter = adapter
            if (this.mDefaultRoomTypeId > 0) {
                val index = allCategories.indexOfFirst { item -> mDefaultRoomTypeId == item.roomTypeID }
                // The +1 skips the all-rooms page at position 0. If the type is not found,
                // indexOfFirst returns -1, so the index becomes 0 and the all tab is shown.
                findViewById<ViewPager>(R.id.viewPager).currentItem = index + 1
            }
        })
    }

}
