/*
 * Shows the cities of the province chosen in the activity-scoped AreaViewModel and marks the
 * tapped one with an icon. A tap passes the city to chooseCity, which also clears the county. The
 * list is replaced whenever the view model's city query emits. init runs from onActivityCreated,
 * so the inflated view already exists.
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
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.common.dao.information.City
import com.branezo.module.information.R

class CityFragment : Fragment() {

    private var mLastChooseCity: City? = null

    /**
     * Scoping to the activity gives this fragment the same AreaViewModel instance that holds the
     * chosen province.
     */
    private val mViewModel: AreaViewModel by lazy {
        ViewModelProviders.of(
            activity as FragmentActivity
        ).get(AreaViewModel::class.java)
    }

    class Adapter(data: MutableList<City>?) :
        BaseQuickAdapter<City, BaseViewHolder>(R.layout.information_area_list_item, data) {
        override fun convert(vh: BaseViewHolder, city: City) {
            vh.getView<TextView>(R.id.itemText).text = city.name
            // Resource id 0 clears the icon on rows that are not selected.
            vh.getView<ImageView>(R.id.itemImageView).setImageResource(if (city.isSelected) R.drawable.information_ic_area_selected else 0)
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
            // Only one city keeps the flag: the new item is marked and the one stored from the
            // last tap is cleared.
            item.isSelected = true
            mLastChooseCity?.isSelected = false
            mLastChooseCity = item
            // A full refresh redraws both the new and the old row, whose positions are not
            // tracked.
            mAdapter.notifyDataSetChanged()
            mViewModel.chooseCity(mAdapter.data[i])
        }
        // view is not null here because onCreateView has returned the inflated layout.
        view!!.findViewById<RecyclerView>(R.id.areaRecyclerView).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Bound to the view lifecycle, so a recreated view does not add a second active observer.
        mViewModel.observeCity().observe(viewLifecycleOwner, Observer {
            mAdapter.setNewData(it)
        })
    }

}
