/*
 * Shows hotel search results in a RecyclerView driven by LiveData from the activity-scoped
 * HotelSearchViewModel. Each emission of mapPagedListLiveData turns its last page into ItemHotel
 * rows: a single page replaces the list and appends the one shared ItemCondition row, and later
 * pages are inserted just before that row. The distance observer edits the chips inside the same
 * ItemCondition, and the PagedList from pagedListLiveData goes to the adapter only so that binding
 * can trigger page loads. init needs the inflated view, so it runs from onActivityCreated after
 * EventBus registration.
 */
package com.branezo.module.hotel.search.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.search.api.HotelEntity
import com.branezo.module.hotel.search.api.HotelSearchViewModel
import com.branezo.module.hotel.search.ds.DataFromNet
import com.branezo.module.hotel.search.filtrate.LineDistance
import com.branezo.router.hotel.callHotelIntroActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索 列表
 */
class ListFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_search_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated can run again for the same instance when its view is recreated, and
        // EventBus throws on a second register, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun init() {
        // Scoping to the activity shares one ViewModel with the activity's other fragments; a
        // detached fragment throws here.
        mViewModel = ViewModelProviders.of(activity ?: throw  NullPointerException())
            .get(HotelSearchViewModel::class.java)

        mAdapter = ListAdapter(null)
        // Relies on onCreateView having returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            // Everything below, including click handling and all observers, is set up only when
            // this drawable resolves.
            context.getDrawable(R.drawable.base_divider_1px)?.let { drawable ->
                addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                        .drawableProvider { position, _ ->
                            drawable.alpha = 255
                            // One drawable is reused and its alpha is reset for each row. With
                            // rows Hotel, Hotel, Condition, position 0 gets 255, position 1 gets 1
                            // because the next row is the condition row, and position 2, the last
                            // row, gets 0.
                            if (mAdapter.data.size > position + 1) {
                                if (mAdapter.data[position + 1] is ItemCondition) {
                                    drawable.alpha = 1
                                }
                            } else {
                                drawable.alpha = 0
                            }
                            drawable
                        }
                        .build()
                )
                mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                        view: View,
                        position: Int
                    ) {
                        // Only hotel rows react, opening the intro screen with the hotel's ID and
                        // the ViewModel's current date range.
                        val item = mAdapter.data[position] as ListItem
                        when (item) {
                            is ItemHotel -> {
                                val range = mViewModel.rangeOfDate
                                baseActivity()?.callHotelIntroActivity(item.entity.ID,
                                    range.begin, range.end)?.call()
                            }
                        }
                    }
                }

                // The PagedList does not fill any rows; ListAdapter keeps it only to call
                // loadAround while binding.
                mViewModel.pagedListLiveData.observe(
                    viewLifecycleOwner,
                    Observer { list: PagedList<HotelEntity>? ->
                        list?.let { mAdapter.submitList(list) }
                    })

                // Only failed searches are posted to searchNetStatus.
                mViewModel.searchNetStatus.observe(viewLifecycleOwner, Observer { toast("加载失败") })

                mViewModel.mapPagedListLiveData.observe(
                    viewLifecycleOwner,
                    Observer<DataFromNet> { net: DataFromNet ->
                        if (net.pages.isEmpty()) {
                            // With no results, the list shows an empty-state row followed by the
                            // condition row.
                            mAdapter.setNewData(listOf(ItemEmpty(), mItemCondition))
                            return@Observer
                        }

                        // Only the last page in pages becomes rows here; the earlier pages are not
                        // re-added.
                        val last = net.pages.last()
                        val list = last.map { ItemHotel(it) as ListItem }
                        // With one page the list is rebuilt and the condition row is appended
                        // last, which the insert below depends on.
                        if (net.pages.size == 1) {
                            mAdapter.setNewData(list)
                            mAdapter.addData(mItemCondition)
                        } else {
                            // Insert the new page before the trailing condition item
                            val size = mAdapter.data.size - 1
                            // Example: 10 hotels plus the condition row give size 10, so the next
                            // 10 hotels fill positions 10 to 19 and the condition row moves to 20.
                            mAdapter.data.addAll(size, list)
                            mAdapter.notifyItemRangeInserted(size, list.size)
                        }

                    })

                // A null distance is ignored. UNLIMITED removes the distance chip; any other
                // distance updates the chip's text, or appends a new chip if none exists. The chip
                // list is changed in place.
                mViewModel.distanceScopeLiveData.observe(viewLifecycleOwner, Observer<LineDistance?> { distance ->
                    distance?.let {
                        if (it == LineDistance.UNLIMITED) {

                            // TYPE_DISTANCE marks the distance chip among the condition chips; an
                            // unlimited distance removes it.
                            val index = mItemCondition.datas.indexOfFirst { it.type == ConditionAdapter.ItemConditionChip.TYPE_DISTANCE }
                            if (index >= 0) {
                                mItemCondition.datas.removeAt(index)
                            }

                            return@Observer
                        }

                        val index = mItemCondition.datas.indexOfFirst { it.type == ConditionAdapter.ItemConditionChip.TYPE_DISTANCE }
                        if (index >= 0) {
                            (mItemCondition.datas[index] as ConditionAdapter.ChipText).text = it.text
                            return@Observer
                        }

                        mItemCondition.datas.add(ConditionAdapter.ChipText(it.text, ConditionAdapter.ItemConditionChip.TYPE_DISTANCE))
                    }
                })

                mViewModel.mCityPoiInfoSelected.observe(
                    viewLifecycleOwner,
                    Observer { pair ->
                        if (pair == null) {
                            return@Observer
                        }

                        if (pair.second.isNullOrEmpty()) {
                            return@Observer
                        }
                    })
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted Event while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) // 接收事件并在主线程执行
    fun subscribeEvent(event: Event) {
        event.event
    }

    /**
     * One instance lives as long as the fragment and is re-added on every rebuild, so chip edits
     * carry across rebuilds.
     */
    private var mItemCondition: ItemCondition = ItemCondition(mutableListOf())

    private fun updateCondi() {
    }

    /**
     * Both lateinit fields are assigned in init; reading them earlier throws.
     */
    private lateinit var mViewModel: HotelSearchViewModel

    private lateinit var mAdapter: ListAdapter

}
