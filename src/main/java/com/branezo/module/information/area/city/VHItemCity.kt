/*
 * Shows one city row by name and, on a tap, posts an EventOnCitySelected carrying that row's city
 * to the default EventBus. create inflates the row and bind supplies its data.
 */
package com.branezo.module.information.area.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branezo.module.information.R

import org.greenrobot.eventbus.EventBus

class VHItemCity(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvCityName = itemView.findViewById<TextView>(R.id.tvCityName)

    /**
     * Set by bind and read by the click listener, so bind has to run before the first tap.
     * Rebinding a recycled holder just overwrites it.
     */
    private lateinit var item: ItemCity

    init {
        itemView.setOnClickListener {
            EventBus.getDefault().post(EventOnCitySelected(item.city))
        }
    }

    fun bind(data: ItemCity) {
        item = data
        tvCityName.text = data.city.name
    }

    companion object {
        fun create(parent: ViewGroup): VHItemCity {
            return VHItemCity(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.information_city_item_city, parent, false)
            )
        }
    }
}
