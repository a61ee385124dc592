/*
 * Shows the mainland city list. Cities from the activity-scoped ViewModel are built, off the main
 * thread, into flat rows: a location row, an optional hot-city block, then one section per pinyin
 * initial, all handed to the adapter. The side letter bar scrolls the list to a section. Two
 * subjects gate the location row: one fires when a GPS or network fix arrives, the other fires 200
 * ms after new adapter data. Only when both are true is the fix written into that row.
 */
package com.branezo.module.information.area.city

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.renrerel.kotlinx.dip2px
import com.renrerel.recycleview.divider.FlexibleDividerDecoration
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.renrerel.rx.autoDisposeWith
import com.branezo.baidu.map.MyLocation
import com.branezo.base.BaseFragment
import com.branezo.common.dao.information.City
import com.branezo.module.information.R
import com.branezo.module.information.view.WaveSideBarView
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.information_city_mainland_fragment.*
import java.util.concurrent.TimeUnit

open class FragmentDomestic : BaseFragment() {
    private lateinit var mViewModel: ViewModel
    private lateinit var mAdapter: AdapterDomestic
    /**
     * Last accepted fix. It is set just before mLocationPublish emits true, so the non-null
     * asserts in updateLocation hold whenever that flag is true.
     */
    private var mBDLocation: BDLocation? = null
    private val mLocationPublish = PublishSubject.create<Boolean>().apply {
        onNext(false)
    }
    /**
     * Emits true after each data load. Every reload rebuilds the location row as a placeholder, so
     * this makes the current fix be written into it again.
     */
    private val mAdapterPublish = PublishSubject.create<Boolean>().apply {
        onNext(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_city_mainland_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to the activity, so this fragment reads the same ViewModel instance the
        // activity's other fragments get.
        mViewModel = ViewModelProviders.of(activity!!)[ViewModel::class.java]

        mAdapter = AdapterDomestic()
        this@FragmentDomestic.cityRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                            .margin(dip2px(15))
                            .sizeProvider(object : FlexibleDividerDecoration.SizeProvider {
                                // A 1-pixel divider appears only between two consecutive city
                                // rows. For rows [Section B, City, City, Section C], position 1
                                // gets 1 and position 2 gets 0, because the next row is a section;
                                // the last row always gets 0.
                                override fun dividerSize(position: Int, parent: RecyclerView?): Int {
                                    val item = mAdapter.mData[position]
                                    val next = if (mAdapter.mData.size > position + 1) {
                                        mAdapter.mData[position + 1]
                                    } else {
                                        null
                                    }
                                    return if (next == null || item.type != next.type || item.type != Item.TypeCity) {
                                        0
                                    } else {
                                        1
                                    }
                                }
                            })
                            .colorProvider(object : FlexibleDividerDecoration.ColorProvider {
                                // City rows get a light grey line; other rows get colour 0, which
                                // is fully transparent.
                                override fun dividerColor(position: Int, parent: RecyclerView?): Int {
                                    return if (mAdapter.mData[position].type == Item.TypeCity) {
                                        Color.parseColor("#eeeeee")
                                    } else {
                                        0
                                    }
                                }
                            })
                            .build()
            )
        }

        this@FragmentDomestic.waveSideBarView.setOnTouchLetterChangeListener(object : WaveSideBarView.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String?) {
                // getLetterPosition returning -1 means no row matched, so the list is left where
                // it is.
                val position = mAdapter.getLetterPosition(letter!!)
                if (position != -1) {
                    // The offset of 0 pins the section row to the top edge rather than just
                    // bringing it on screen.
                    this@FragmentDomestic.cityRecyclerView.scrollToPosition(position)
                    (this@FragmentDomestic.cityRecyclerView.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(position, 0)
                }
            }
        })

        mViewModel.mainlandCities.observe(viewLifecycleOwner, Observer { list: List<City>? ->
            if (list != null) {
                dataProcessing(list)
            }
        })
        // Both streams are set up here. The combined stream stays silent until a fix has arrived
        // and data has been published.
        location()

        updateLocation()
    }

    @SuppressLint("CheckResult")
    private fun dataProcessing(cities: List<City>) {
        // The single dummy item only starts the chain, so the map below runs on a new thread and
        // its result is delivered on the main thread.
        val scheduleRx = Flowable.just("nothing")
        val source = scheduleRx.subscribeOn(Schedulers.newThread())
                .map {
                    val list = ArrayList<Item>()
                    // Placeholder location row, filled in by updateLocation once a fix is known.
                    list.add(ItemLocation("", "正在定位..."))
                    // Hot cities are copied into their own block and still appear again under
                    // their letter sections.
                    val hotCities = cities.filter { city ->
                        city.isHot
                    }
                    if (hotCities.isNotEmpty()) {
                        list.add(ItemSection("热门城市"))
                        list.add(ItemHotCities(hotCities))
                    }
                    // Sorting first matters because groupBy keeps the order in which keys first
                    // appear. With pinyin "beijing", "chengdu", "baoding", this yields B [baoding,
                    // beijing] then C [chengdu]. Every pinyin must be non-empty, since its first
                    // character is read.
                    cities.sortedBy { city ->
                        city.pinyin
                    }
                            .groupBy { city ->
                                city.pinyin[0]
                            }
                            .flatMap { (k, v) ->
                                val item = ArrayList<Item>()
                                item.add(ItemSection(k.toString()))
                                item.addAll(v.map { ItemCity(it) })
                                item
                            }
                            .run {
                                list.addAll(this)
                                list
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
        source.autoDisposeWith(this)
                .subscribe(Consumer {
                    mAdapter.setNewData(it)

                    // Signals, after a delay, that the new rows are in the adapter.
                    publish()
                })
    }

    @SuppressLint("CheckResult")
    private fun publish() {
        // Waits 200 ms before setting the adapter flag; the timer is disposed with this fragment.
        Flowable.timer(200, TimeUnit.MILLISECONDS)
                .autoDisposeWith(this)
                .subscribe(Consumer {
                    mAdapterPublish.onNext(true)
                })
    }

    private fun location() {
        MyLocation.get().observe(viewLifecycleOwner, Observer {
            // Only GPS or network fixes are kept; other location results are ignored.
            if (it.locType == BDLocation.TypeGpsLocation || it.locType == BDLocation.TypeNetWorkLocation) {
                mBDLocation = it
                mLocationPublish.onNext(true)
            }
        })
    }

    private fun updateLocation() {
        // Emits true only when the latest values of both flags are true, i.e. a fix exists and
        // data has been published.
        Flowable.combineLatest(mLocationPublish.toFlowable(BackpressureStrategy.LATEST),
                mAdapterPublish.toFlowable(BackpressureStrategy.LATEST),
                BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 })
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposeWith(this)
                .subscribe(Consumer {
                    if (it) {
                        // dataProcessing puts the location row first, so this normally finds index
                        // 0.
                        val index = mAdapter.mData.indexOfFirst { item ->
                            item is ItemLocation
                        }
                        val data = mAdapter.mData[index]
                        val adCode = mBDLocation!!.adCode
                        val city = mBDLocation!!.city
                        // The row is updated and redrawn only when the fix carries both an area
                        // code and a city name.
                        if (data is ItemLocation && adCode != null && city != null) {
                            data.apply {
                                adcode = adCode
                                locationCity = city
                            }
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }, Consumer {
                    // errors are ignored
                })
    }
}
