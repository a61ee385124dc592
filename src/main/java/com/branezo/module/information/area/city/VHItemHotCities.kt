/*
 * Shows a nested three-column grid of city names inside one list row, built with a
 * BaseQuickAdapter over the cities in ItemHotCities. Tapping a grid cell posts an
 * EventOnCitySelected for that city to the default EventBus, the same event the single city rows
 * post.
 */
package com.branezo.module.information.area.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.common.dao.information.City
import com.branezo.module.information.R

import org.greenrobot.eventbus.EventBus

class VHItemHotCities(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val hotCitiesRecyclerView = itemView.findViewById<RecyclerView>(R.id.hotCitiesRecyclerView)

    init {
        // Consume clicks on the header area without doing anything
        itemView.setOnClickListener {
        }

    }

    fun bind(data: ItemHotCities) {
        // A new adapter is built on every bind, and a new grid layout manager is set below, so a
        // recycled holder replaces the previous cities outright.
        val adapter= object :BaseQuickAdapter<City, BaseViewHolder>(R.layout.information_city_item_city_hot_item, data.cities){
            override fun convert(vh: BaseViewHolder, item: City) {
                vh.getView<TextView>(R.id.itemText).text=item.name
            }

        }
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val city=adapter.data[position]
            EventBus.getDefault().post(EventOnCitySelected(city))
        }
        hotCitiesRecyclerView.layoutManager=GridLayoutManager(hotCitiesRecyclerView.context,3)
        hotCitiesRecyclerView.adapter=adapter
    }

    companion object {
        fun create(parent: ViewGroup): VHItemHotCities {
            return VHItemHotCities(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.information_city_item_city_hot_layout, parent, false)
            )
        }
    }
}
