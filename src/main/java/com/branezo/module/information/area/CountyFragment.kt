/*
 * Lists the counties of the city chosen in the shared AreaViewModel and marks the tapped one with
 * an icon. A tap hands the county to chooseCounty, which fills key 2 of the chosen names and the
 * final county value. The list is replaced each time the county query for the chosen city emits.
 * init runs once the activity exists, so the layout is already inflated.
 */
package com.branezo.module.information.area

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.common.dao.information.County
import com.branezo.module.information.R

class CountyFragment : Fragment() {

    private var mLastChooseCounty: County? = null

    /**
     * Activity scope ties this fragment to the view model that the city fragment writes its choice
     * into.
     */
    private val mViewModel: AreaViewModel by lazy {
        ViewModelProviders.of(
            activity as FragmentActivity
        ).get(AreaViewModel::class.java)
    }

    class Adapter(data: MutableList<County>?) :
        BaseQuickAdapter<County, BaseViewHolder>(R.layout.information_area_list_item, data) {
        override fun convert(vh: BaseViewHolder, county: County) {
            vh.getView<TextView>(R.id.itemText).text = county.name
            // Passing 0 removes the check icon from counties that are not selected.
            vh.getView<ImageView>(R.id.itemImageView).setImageResource(if (county.isSelected) R.drawable.information_ic_area_selected else 0)
        }
    }

    private val mAdapter: Adapter by lazy {
        Adapter(null)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_area_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    fun init() {
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mAdapter.data[i]
            // The tapped county is marked before the previous choice is cleared, and a single
            // stored reference holds the only flagged county.
            item.isSelected = true
            mLastChooseCounty?.isSelected = false
            mLastChooseCounty = item
            // Every row is rebound, since the old row's position is not kept.
            mAdapter.notifyDataSetChanged()
            mViewModel.chooseCounty(mAdapter.data[i])
        }
        // The view was set up by onCreateView before onActivityCreated calls init.
        view!!.findViewById<RecyclerView>(R.id.areaRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // With no county chosen yet, the adapter takes whatever the view model's source emits.
        mViewModel.observeCounty().observe(viewLifecycleOwner, Observer {
            mAdapter.setNewData(it)
        })
    }

}
