/*
 * Shows one hotel's details as a single grid list, built from the database record whose id arrives
 * in the launch intent, with three tabs that jump to the facilities, introduction and traffic
 * sections and follow the scroll position. init builds the rows and records where each section
 * starts in mPositions, then initDetailRecyclerView sets span sizes and the scroll listener.
 * moveToPosition and the listener share mIndex, pendingAlignToTop and skipTabUpdate, so a jump to
 * a row below the screen finishes aligning it to the top in a later scroll callback.
 */
package com.branezo.module.hotel.home.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branezo.base.BaseActivity
import com.branezo.common.dao.AppDatabase
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.detail.adapter.Adapter
import com.branezo.module.hotel.home.detail.adapter.FacilityItem
import com.branezo.module.hotel.home.detail.adapter.FacilityTitle
import com.branezo.module.hotel.home.detail.adapter.FacilityType
import com.branezo.module.hotel.home.detail.adapter.HotelAddress
import com.branezo.module.hotel.home.detail.adapter.Intro
import com.branezo.module.hotel.home.detail.adapter.Item
import com.branezo.module.hotel.home.detail.adapter.TrafficHead
import com.branezo.module.hotel.home.detail.adapter.TrafficLandmark
import com.branezo.module.hotel.home.detail.adapter.TrafficTitle
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.hotel_intro_detail_fragment.*

class DetailActivity : BaseActivity() {
    companion object {
        private const val EXTRA_KEY_HOTEL_ID = "extra_key_hotel_id"

        /**
         * Puts the hotel id in the intent; init reads it back, defaulting to 0 when it is absent.
         */
        fun launch(context: Context, hotelId: Long) {
            Intent(context, DetailActivity::class.java)
                .apply {
                    putExtra(EXTRA_KEY_HOTEL_ID, hotelId)
                }
                .run { context.startActivity(this) }
        }
    }

    private lateinit var mAdapter: Adapter
    // Start index in the adapter list of the facilities, introduction and traffic sections, in
    // that order; all stay 0 when no hotel is found.
    private val mPositions = arrayOf(0, 0, 0)
    private lateinit var mGridLayoutManager: GridLayoutManager
    private var isClick: Boolean = false
    // Target row of the latest tab jump, read by onScrolled to finish aligning it.
    private var mIndex: Int = 0
    // Set when the target lay below the last visible row, because smoothScrollToPosition then
    // stops with it only just in view at the bottom.
    private var pendingAlignToTop: Boolean = false
    // While true, scrolling leaves the checked tab alone.
    private var skipTabUpdate: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_intro_detail_fragment)
        init()
    }

    fun init() {
        appToolbar.init("酒店详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                this@DetailActivity.finish()
            }
        })

        mAdapter = Adapter()
        // Three columns, so facility items sit three to a row while the spanSizeLookup gives every
        // other row all three spans.
        mGridLayoutManager = GridLayoutManager(this, 3)
        initDetailRecyclerView()
        tvHotelFacility.setOnClickListener {
            isClick = true
            moveToPosition(0)
        }
        tvHotelIntro.setOnClickListener {
            isClick = true
            moveToPosition(mPositions[1])
        }
        tvTraffic.setOnClickListener {
            isClick = true
            moveToPosition(mPositions[2])
        }

        mutableListOf<Item>().run list@{
            val id = intent.getLongExtra(EXTRA_KEY_HOTEL_ID, 0L)
            // When getHotel finds nothing, the null skips the whole block and the adapter gets no
            // data.
            AppDatabase.database
                .hotelDao()
                .getHotel(id)
                ?.run {
                    //酒店设施
                    mPositions[0] = 0
                    add(FacilityTitle("酒店设施"))
                    hotelServices?.forEach { hotelService ->
                        add(FacilityType(hotelService.serviceType))
                        hotelService.serviceNames.forEach { facility ->
                            add(FacilityItem(facility))
                        }
                    }

                    //酒店介绍
                    mPositions[1] = size
                    Intro(
                        decorateYear,
                        openYear,
                        floorHeight,
                        roomQuantity,
                        briefIntro ?: ""
                    ).run { add(this) }

                    //交通
                    mPositions[2] = size
                    add(TrafficHead("交通信息"))
                    add(TrafficTitle("交通信息"))
                    hotelTrafficInfos?.forEach { hotelTrafficInfo ->
                        addAll(hotelTrafficInfo.trafficInfos.map { trafficInfo ->
                            TrafficLandmark(
                                hotelTrafficInfo.icon,
                                hotelTrafficInfo.trafficType,
                                trafficInfo
                            )
                        })
                    }

                    HotelAddress(address, latitude, longitude).run { add(this) }

                    mAdapter.setNewData(this@list)
                }
        }
    }

    private fun initDetailRecyclerView() {
        mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Facility items take one of the three grid columns. Every other item spans the
                // full row.
                return if (mAdapter.getDatas()[position].type == Item.itemTypeFacilityItem) {
                    1
                } else {
                    3
                }
            }
        }
        detailRecyclerView.layoutManager = null
        detailRecyclerView.layoutManager = mGridLayoutManager
        detailRecyclerView.adapter = mAdapter
        detailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Smooth scrolls started by code report SETTLING, as do flings, so the tab only
                // follows the list while the user drags; IDLE turns updates back on.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    skipTabUpdate = true
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    skipTabUpdate = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (pendingAlignToTop) {
                    skipTabUpdate = true
                    pendingAlignToTop = false
                    //再次调用scrollBy方法让智能滚动到对应位置
                    val n = mIndex - mGridLayoutManager.findFirstVisibleItemPosition()
                    if (0 <= n && n < detailRecyclerView.childCount) {
                        val top = detailRecyclerView.getChildAt(n).top
                        detailRecyclerView.smoothScrollBy(0, top)
                    }
                } else if (!skipTabUpdate) {
                    val position = mGridLayoutManager.findFirstVisibleItemPosition()
                    // With mPositions [0, 6, 7], a first visible row of 3 checks facilities, 6
                    // checks the introduction and 7 or later checks traffic.
                    when {
                        position < mPositions[1] -> tvHotelFacility.isChecked = true
                        position >= mPositions[1] && position < mPositions[2] -> tvHotelIntro.isChecked = true
                        else -> tvTraffic.isChecked = true
                    }
                }
            }
        })
    }

    private fun moveToPosition(n: Int) {
        mIndex = n
        val firstItem = mGridLayoutManager.findFirstVisibleItemPosition()
        val lastItem = mGridLayoutManager.findLastVisibleItemPosition()
        when {
            // Scrolling up, smoothScrollToPosition already stops with the target at the top, so
            // nothing else is needed.
            n <= firstItem -> {
                detailRecyclerView.smoothScrollToPosition(n)
            }
            n <= lastItem -> {
                // The target is on screen, so its child index is n - firstItem; scrolling by its
                // top moves it to the top edge, e.g. n 8, first 5, child 3.
                val top = detailRecyclerView.getChildAt(n - firstItem).top
                detailRecyclerView.smoothScrollBy(0, top)
            }
            else -> {
                // Scrolling down stops once the target enters at the bottom, so the flag makes
                // onScrolled scroll it the rest of the way to the top.
                detailRecyclerView.smoothScrollToPosition(n)
                pendingAlignToTop = true
            }
        }
    }
}
