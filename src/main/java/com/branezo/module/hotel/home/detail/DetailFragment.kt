/*
 * Shows a hotel's facilities, introduction and traffic details as one grid list, with three tabs
 * that jump to each section and stay highlighted as the user scrolls. The observer flattens the
 * shared view model's response into adapter items and records where each section starts in
 * mPositions. Those start indices drive both the tab taps, through moveToPosition, and the tab
 * highlighting in the scroll listener. moveToPosition and onScrolled share mIndex and move, so a
 * jump to a target below the screen finishes in two scrolls: first into view, then to the top.
 */
package com.branezo.module.hotel.home.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.api.HotelIntro
import com.branezo.module.hotel.home.api.IntroViewModel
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
import com.branezo.network.arch.Resource
import com.branezo.network.entities.ApiResponse
import com.branezo.view.AppToolbar

import kotlinx.android.synthetic.main.hotel_intro_detail_fragment.*

import timber.log.Timber

class DetailFragment : BaseFragment() {

    private lateinit var mViewModel: IntroViewModel
    private lateinit var mAdapter: Adapter
    private lateinit var mGridLayoutManager: GridLayoutManager
    /**
     * Always set to true by the tab clicks.
     */
    private var isClick = false
    /**
     * Adapter position of the section the last tab tap targets, read again by onScrolled for its
     * second step.
     */
    private var mIndex: Int = 0
    /**
     * Set when the jump target was below the visible range, so the next onScrolled callback pins
     * it to the top and clears this flag.
     */
    private var move: Boolean = false
    /**
     * True while the list settles or is being corrected by code, so tab highlighting skips those
     * scroll events.
     */
    private var move2: Boolean = false

    /**
     * Adapter indices where the facility, intro and traffic sections begin. Until data arrives all
     * three are 0, so every tab scrolls to the top.
     */
    private val mPositions =
        intArrayOf(0, 0, 0)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_intro_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Scoped to the activity, so other screens in it share the same hotelIntroResp data. The
        // !! throws if the fragment is not attached.
        mViewModel = ViewModelProviders.of(activity!!).get(IntroViewModel::class.java)

        mAdapter = Adapter()
        // Three spans per row; the span lookup below decides how many each item takes.
        mGridLayoutManager = GridLayoutManager(context, 3)

        init()
    }


    fun init() {
        appToolbar.init("酒店详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })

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

        // One list is reused across emissions and cleared only when data is present. An emission
        // without data resubmits the previous contents.
        val list = mutableListOf<Item>()
        mViewModel.hotelIntroResp.observe(this@DetailFragment,
            Observer<Resource<ApiResponse<HotelIntro>>> { resource ->

                resource?.data?.data?.apply {
                    list.clear()
                    // 酒店设施
                    mPositions[0] = 0
                    list.add(FacilityTitle("酒店设施"))
                    hotelServices?.let {
                        it.forEach { s ->
                            list.add(FacilityType(s.serviceType))
                            s.serviceNames.forEach { name ->
                                list.add(FacilityItem(name))
                            }
                        }
                    }

                    // 酒店简介
                    mPositions[1] = list.size

                    // Example: two service types with 3 and 2 names fill indices 0 to 7. The intro
                    // then sits at 8 (mPositions[1]) and the traffic head at 9 (mPositions[2]).
                    val intro = Intro(
                        decorateYear, openYear, floorHeight,
                        roomQuantity, briefIntro ?: ""
                    )
                    list.add(intro)

                    // 交通信息
                    mPositions[2] = list.size
                    list.add(TrafficHead("交通信息"))
                    list.add(TrafficTitle("交通信息"))

                    hotelTrafficInfos?.forEach { infoGroup ->
                        list.addAll(infoGroup.trafficInfos.map { info ->
                            TrafficLandmark(infoGroup.icon, infoGroup.trafficType, info)
                        })
                    }

                    list.add(HotelAddress(address, latitude, longitude))
                }

                mAdapter.setNewData(list)

            })


    }


    private fun initDetailRecyclerView() {
        // A full-row item takes all 3 spans, so three consecutive type-2 items share one row.
        mGridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {

                // items of type 2 take one column, all others the full row
                return if ((mAdapter.getDatas()[position] as Item).type != 2) {
                    3
                } else {
                    1
                }
            }
        })

        detailRecyclerView.layoutManager = null
        detailRecyclerView.layoutManager = mGridLayoutManager
        detailRecyclerView.adapter = mAdapter


        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Settling covers flings and smooth scrolls started by code.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    move2 = true
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    move2 = false
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Runs on the first scroll callback after a jump past the last visible item.
                if (move) {
                    move2 = true
                    move = false
                    //目标条目相对于RecyclerView目前可见的第一个条目的位置
                    val n = mIndex - mGridLayoutManager.findFirstVisibleItemPosition()

                    // Child indices count from the first visible item. Example: mIndex 9 and first
                    // visible 5 give child 4. If the target is not laid out yet, the flag is still
                    // cleared and no correction happens.
                    if (0 <= n && n < detailRecyclerView.childCount) {
                        //获取要置顶的条目对象，相对于当前页面的顶部的偏移量
                        val top = detailRecyclerView.getChildAt(n).top
                        //最后再让recyclerview滚动一个相应的偏移量
                        detailRecyclerView.smoothScrollBy(0, top)
                    }
                } else if (!move2) {
                    val n = mGridLayoutManager.findFirstVisibleItemPosition()
                    Timber.e("n = $n")
                    // With section starts {0, 8, 9}: first visible 5 checks facilities, 8 checks
                    // intro and 12 checks traffic.
                    if (n < mPositions[1]) {
                        tvHotelFacility.isChecked = true
                    } else if (n in mPositions[1] until mPositions[2]) {
                        tvHotelIntro.isChecked = true
                    } else {
                        tvTraffic.isChecked = true
                    }
                }

            }
        }

        detailRecyclerView.addOnScrollListener(listener)
    }


    /**
     * 滚动列表，使第 n 个条目置顶
     * @param n 条目位置
     */
    private fun moveToPosition(n: Int) {
        mIndex = n

        // 第一个可见位置
        val firstItem = mGridLayoutManager.findFirstVisibleItemPosition()
        val lastItem = mGridLayoutManager.findLastVisibleItemPosition()

        // A target at or above the top is reached by scrolling backward, which ends with it at the
        // top edge, so one step is enough.
        if (n <= firstItem) {
            detailRecyclerView.smoothScrollToPosition(n)
        } else if (n <= lastItem) {
            // The target is on screen, so its child top is exactly the distance to scroll.
            // Example: first visible 2 and n 8 read child 6.
            val top =
                detailRecyclerView.getChildAt(n - firstItem).top
            detailRecyclerView.smoothScrollBy(0, top)
        } else {
            // Scrolling forward stops once the target enters at the bottom, so move asks
            // onScrolled to finish lifting it to the top.
            detailRecyclerView.smoothScrollToPosition(n)
            move = true
        }
    }


}
