/*
 * Builds the home screen: a fixed four-entry shortcut grid plus a banner and four server-driven
 * sections (preference, hotel, travel, famous). Each section is fed by a LiveData in the
 * activity-scoped HomeViewModel. onActivityCreated gets the view model first, then wires the grid
 * and every section. Each section observer acts only on SUCCESS results whose entity has result
 * true; it refills its adapter and shows or hides its container by item count. The hotel section
 * merges two sources into one visibility flag through two BehaviorSubjects. Taps on banner pages,
 * section items and the large hotel card all go to handleItemClickEvent, which routes by
 * infoTypeID.
 */
package com.branezo.module.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.FullyGridLayoutManager
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.account.Account
import com.branezo.glide.BannerGlideLoader
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.main.R
import com.branezo.module.main.home.adapter.FamousAdapter
import com.branezo.module.main.home.adapter.HotelAdapter
import com.branezo.module.main.home.adapter.PreferenceAdapter
import com.branezo.module.main.home.adapter.TravelAdapter
import com.branezo.network.arch.Status
import com.branezo.router.hotel.callHotelComponentEntryActivity
import com.branezo.router.hotel.callHotelIntroActivity
import com.branezo.router.mall.callMallEntryActivity
import com.branezo.router.mall.callMallProductHomeActivity
import com.branezo.router.vipservice.callVipServiceHomeActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.main_home_fragment.*
import java.util.Date

class HomeFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated before any init call. Every observer and click handler reads
     * it, so touching it earlier throws an uninitialized-property error.
     */
    private lateinit var mViewModel: HomeViewModel

    // Seeded with 0 so the combined hotel visibility is computed even if only one source succeeds
    private val mPublishHotelBig = BehaviorSubject.createDefault(0)
    /**
     * Latest item count from hotelsTemplateData, paired with mPublishHotelBig in initHotel.
     */
    private val mPublishHotels = BehaviorSubject.createDefault(0)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_home_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to the host activity, not the fragment, so the same HomeViewModel and its
        // LiveData outlive this fragment's view. activity!! throws if the fragment is detached.
        mViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)

        // The grid needs no view model data, but init() registers observers on mViewModel, so both
        // run after it is assigned.
        initGrid()

        init()
    }

    private fun init() {

        test.setOnClickListener {  }

        toPartner.setOnClickListener {  }

        // Re-evaluated on every user change. Only a non-null user with IsInternalStaff shows
        // toPartner, and a null user hides it. The checks skip redundant visibility sets.
        Account.observeUser().observe(viewLifecycleOwner, Observer {
            if (it != null && it.IsInternalStaff) {
                if (toPartner.visibility != View.VISIBLE) toPartner.visibility = View.VISIBLE
            } else {
                if (toPartner.visibility != View.GONE) toPartner.visibility = View.GONE
            }
        })

        // city is copied straight into tvCity on each change.
        mViewModel.city.observe(viewLifecycleOwner, Observer {
            tvCity.text = it
        })

        tvCity.setOnClickListener {  }

        initBanner()

        initPreference()

        initHotel()

        initTravel()

        initFamous()

        initRefreshLayout()
    }

    private fun initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener {
            refresh()
            // The indicator is closed by finishRefresh with a fixed 2000 argument, not when the
            // reloaded LiveData values arrive.
            it.finishRefresh(2000)
        }
    }

    private fun refresh() {
        // Only triggers the reload; the observers registered in init() apply the new values, so
        // nothing here touches views.
        mViewModel.refresh()
    }

    private fun initBanner() {
        // 25 dp converted to pixels, used as the indicator's left and right margins.
        val dip = banner.dip2px(25)
        // Interval between automatic page changes, which only run between onResume and onPause.
        banner.setDelayTime(5000)
        banner.setImageLoader(BannerGlideLoader())
        banner.setIndicatorGravity(7)
        banner.setCircleIndicatorLayoutMargin(dip, 0, dip, 0)
        banner.setOffscreenPageLimit(5)
        // The pager is inset 20 dp on each side, with a 10 dp gap between pages.
        val mViewPager = banner.viewPager
        mViewPager?.apply {
            pageMargin = banner.dip2px(10)
            val layoutParams = mViewPager.layoutParams
            // The insets are applied only when the pager's layout params are RelativeLayout ones;
            // otherwise the pager keeps its layout.
            if (layoutParams is RelativeLayout.LayoutParams) {
                val sideInset = banner.dip2px(20)
                layoutParams.setMargins(sideInset, 0, sideInset, 0)
                mViewPager.layoutParams = layoutParams
            }
        }
        // The clicked page index is looked up in the current bannerTemplateData list. If the
        // value, its entity or its list is null, nothing happens.
        banner.setOnBannerListener {
            mViewModel.bannerTemplateData.value?.data?.data?.get(it)?.run {
                handleItemClickEvent(this)
            }
        }
        // Only successful responses with result true replace the images, in list order by imgPath.
        // Loading and error states leave the previous images shown.
        mViewModel.bannerTemplateData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.status == Status.SUCCESS) {
                it.data?.apply {
                    if (result) {
                        banner.update(data?.map { imgItem -> imgItem.imgPath })
                    }
                }
            }
        })
    }

    private fun initGrid() {
        // The list order here is the position the click listener below switches on.
        val adapter = GridAdapter(
            mutableListOf(
                Entity("酒店", R.drawable.main_ic_home_jiudian),
                Entity("旅游", R.drawable.main_ic_lvyou),
                Entity("商城", R.drawable.main_ic_mall),
                Entity("贵宾", R.drawable.main_ic_guibin)
            )
        )

        adapter.setOnItemClickListener { _, _, position ->
            when (position) {
                // Position 0 checks the routing result and toasts on failure; the other positions
                // call without checking.
                0 -> {
                    val activity = baseActivity()
                    val call = activity.callHotelComponentEntryActivity().call()
                    if (call.isSuccess.not()) {
                        activity.toast("跳转失败")
                    }
                }
                1 -> {
                    callMallEntryActivity(baseActivity()).call()
                }
                2 -> {
                    callMallEntryActivity(baseActivity()).call()
                }
                3 -> {
                    baseActivity().callVipServiceHomeActivity().call()
                }
            }
        }
        val gridRecyclerView = gridRecyclerView
        // Nested scrolling is off so this list moves with the page's scrolling container instead
        // of scrolling on its own.
        gridRecyclerView.isNestedScrollingEnabled = false
        // Four columns, so the four entries fill exactly one row.
        gridRecyclerView.layoutManager = FullyGridLayoutManager(gridRecyclerView.context, 4)
        gridRecyclerView.adapter = adapter
    }

    private fun initPreference() {
        // Starts empty; the preferenceTemplateData observer fills it.
        val homepagePreferenceAdapter = PreferenceAdapter(null)
        homepagePreferenceAdapter.setOnItemClickListener { _, _, position ->
            homepagePreferenceAdapter.getItem(position)?.let { handleItemClickEvent(it) }
        }
        val preferenceRecyclerView = preferenceRecyclerView
        preferenceRecyclerView.isNestedScrollingEnabled = false
        preferenceRecyclerView.layoutManager =
            LinearLayoutManager(preferenceRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        preferenceRecyclerView.adapter = homepagePreferenceAdapter
        mViewModel.preferenceTemplateData.observe(viewLifecycleOwner, Observer {
            // Only SUCCESS with result true is handled; every other status is ignored.
            when (it.status) {
                Status.SUCCESS -> {
                    val entity = it.data
                    if (entity?.result == true) {
                        // A null or empty list hides layoutPreference, and one or more items shows
                        // it.
                        if ((entity.data?.size ?: 0) > 0) {
                            if (layoutPreference.visibility != View.VISIBLE) {
                                layoutPreference.visibility = View.VISIBLE
                            }
                        } else {
                            if (layoutPreference.visibility == View.VISIBLE) {
                                layoutPreference.visibility = View.GONE
                            }
                        }
                        // Runs even for an empty or null list, so items from an earlier response
                        // are cleared.
                        homepagePreferenceAdapter.setNewData(entity.data)
                    }
                }
                else -> {}
            }
        })
    }

    private fun initHotel() {
        val homepageHotelAdapter = HotelAdapter(null)
        homepageHotelAdapter.setOnItemClickListener { _, _, position ->
            homepageHotelAdapter.getItem(position)?.let { handleItemClickEvent(it) }
        }
        hotelRecyclerView.isNestedScrollingEnabled = false
        hotelRecyclerView.layoutManager = LinearLayoutManager(hotelRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        hotelRecyclerView.adapter = homepageHotelAdapter

        // Opens the first item of the current hotelBigTemplateData list; nothing happens if there
        // is none.
        hotelBig.setOnClickListener {
            mViewModel.hotelBigTemplateData.value?.data?.data?.firstOrNull()?.run {
                handleItemClickEvent(this)
            }
        }
        mViewModel.hotelBigTemplateData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.status == Status.SUCCESS) {
                it.data?.takeIf { entity -> entity.result }?.run {
                    // Published before the view update, so an empty or null list reaches the
                    // combined flag as 0.
                    mPublishHotelBig.onNext(this.data?.size ?: 0)
                    // Only the first item is shown. It fills the card and shows the card's parent;
                    // with no first item the parent is hidden.
                    this.data?.firstOrNull()?.run {
                        (hotelBig.parent as View).apply {
                            if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
                        }
                        hotelBig.loadDependentMySizeDontAnimate(this.imgPath)
                        tvHotelBigTitle.text = this.title
                    } ?: run {
                        (hotelBig.parent as View).apply {
                            if (this.visibility != View.GONE) this.visibility = View.GONE
                        }
                    }
                }
            }
        })
        mViewModel.hotelsTemplateData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.status == Status.SUCCESS) {
                it.data?.takeIf { entity -> entity.result }?.run {
                    // This observer only publishes the count. layoutHotel's visibility is decided
                    // by the combined stream below.
                    mPublishHotels.onNext(this.data?.size ?: 0)
                    homepageHotelAdapter.setNewData(this.data)
                }
            }
        })

        // Re-emits when either count changes, pairing it with the other's latest value. The seeds
        // give an immediate false on subscribe. Example: big list with 0 items and hotels with 3
        // gives 0 + 3 > 0, true, so layoutHotel shows; 0 and 0 hides it.
        val flowable = Flowable.combineLatest(
            mPublishHotelBig.toFlowable(BackpressureStrategy.LATEST),
            mPublishHotels.toFlowable(BackpressureStrategy.LATEST),
            BiFunction<Int, Int, Boolean> { t1, t2 ->
                t1 + t2 > 0
            })
            .observeOn(AndroidSchedulers.mainThread())
        // autoDisposeWith ties the subscription to this fragment. Values arrive on the main thread
        // because they change view visibility.
        flowable.autoDisposeWith(this@HomeFragment).subscribe({
            if (it == true) {
                if (layoutHotel.visibility != View.VISIBLE) layoutHotel.visibility = View.VISIBLE
            } else {
                if (layoutHotel.visibility != View.GONE) layoutHotel.visibility = View.GONE
            }
        })
    }

    private fun initTravel() {
        val homepageTravelAdapter = TravelAdapter(null)
        homepageTravelAdapter.setOnItemClickListener { _, _, position ->
            homepageTravelAdapter.getItem(position)?.let { handleItemClickEvent(it) }
        }
        travelRecyclerView.isNestedScrollingEnabled = false
        travelRecyclerView.layoutManager = LinearLayoutManager(travelRecyclerView.context)
        // Draws a 1 px divider drawable between items, inset 10 dp on the left and right.
        val decoration = HorizontalDividerItemDecoration.Builder(travelRecyclerView.context)
            .drawable(R.drawable.base_divider_1px)
            .margin(travelRecyclerView.dip2px(10), travelRecyclerView.dip2px(10))
            .build()
        travelRecyclerView.addItemDecoration(decoration)
        travelRecyclerView.adapter = homepageTravelAdapter
        mViewModel.travelTemplateData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.status == Status.SUCCESS) {
                it.data?.takeIf { entity -> entity.result }?.run {
                    // Same count-based show or hide rule as the preference section, applied to
                    // layoutTravel.
                    if ((this.data?.size ?: 0) > 0) {
                        if (layoutTravel.visibility != View.VISIBLE) {
                            layoutTravel.visibility = View.VISIBLE
                        }
                    } else {
                        if (layoutTravel.visibility == View.VISIBLE) {
                            layoutTravel.visibility = View.GONE
                        }
                    }
                    homepageTravelAdapter.setNewData(this.data)
                }
            }
        })
    }

    private fun initFamous() {
        val homepageFamousAdapter = FamousAdapter(null)
        homepageFamousAdapter.setOnItemClickListener { _, _, position ->
            homepageFamousAdapter.getItem(position)?.let { handleItemClickEvent(it) }
        }
        famousRecyclerView.isNestedScrollingEnabled = false
        // Two columns, filled row by row.
        famousRecyclerView.layoutManager = GridLayoutManager(famousRecyclerView.context, 2)
        famousRecyclerView.adapter = homepageFamousAdapter
        mViewModel.famousTemplateData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.status == Status.SUCCESS) {
                it.data?.takeIf { entity -> entity.result }?.run {
                    // A non-empty list sets VISIBLE directly and an empty one hides layoutFamous.
                    // The adapter is refilled in both cases.
                    if ((this.data?.size ?: 0) > 0) {
                        layoutFamous.visibility = View.VISIBLE
                    } else {
                        if (layoutFamous.visibility != View.GONE) {
                            layoutFamous.visibility = View.GONE
                        }
                    }
                    homepageFamousAdapter.setNewData(this.data)
                }
            }
        })
    }

    /**
     * 处理点击事件
     */
    fun handleItemClickEvent(templateData: TemplateData) {
        // TypeHotel opens the hotel intro with a one-night stay from now. For example, if now is the
        // 5th, the end date is the 6th.
        if (templateData.infoTypeID == TemplateData.TypeHotel) {
            val date = Date()

            val activity = baseActivity()
            // infoID is converted with toLong to form the hotel id.
            val hotelId = templateData.infoID.toLong()
            val end = DateUtils.addDay(date, 1)

            val call = activity.callHotelIntroActivity(
                hotelId,
                date,
                end
            )

            // The route builder may return null; the safe call then makes the tap do nothing.
            call?.call()
        } else if (templateData.infoTypeID == TemplateData.TypeCommodity) {
            // TypeCommodity passes infoID unchanged as the product reference.
            callMallProductHomeActivity(
                baseActivity(),
                templateData.infoID
            ).call()
        } else if (templateData.infoTypeID == TemplateData.TypeTravel) {

        }
    }

    /**
     * One grid cell: a display label and a drawable resource id.
     */
    data class Entity(val text: String, val icon: Int)

    /**
     * Binds each Entity into main_homepage_fragment_grid_item, with the icon in R.id.image and the
     * label in R.id.textView.
     */
    class GridAdapter(data: List<Entity>?)
        : BaseQuickAdapter<Entity, BaseViewHolder>(R.layout.main_homepage_fragment_grid_item, data) {
        override fun convert(vh: BaseViewHolder, entity: Entity) {
            vh.setImageResource(R.id.image, entity.icon)
            vh.setText(R.id.textView, entity.text)
        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay restarts on every resume and stops on pause, so the banner only cycles while
        // the fragment is in the foreground.
        banner.startAutoPlay()
    }

    override fun onPause() {
        super.onPause()
        banner.stopAutoPlay()
    }
}
