/*
 * Shows one international city by name in the international item layout and, on a tap, posts an
 * EventOnCitySelected for it through the default EventBus.
 */
package com.branezo.module.information.area.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branezo.module.information.R

import org.greenrobot.eventbus.EventBus

class VHItemInternationalCity(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvCityName = itemView.findViewById<TextView>(R.id.itemText)

    /**
     * Assigned in bind and read when the row is clicked. The listener is attached once in init, so
     * it reads whichever item was bound last.
     */
    private lateinit var item: ItemInternationalCity

    init {
        itemView.setOnClickListener {
            EventBus.getDefault().post(EventOnCitySelected(item.city))
        }

    }
    fun bind(data: ItemInternationalCity) {
        item = data
        tvCityName.text = data.city.name
    }

    companion object {
        fun create(parent: ViewGroup): VHItemInternationalCity {
            return VHItemInternationalCity(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.information_city_international_item, parent, false)
            )
        }
    }
}
