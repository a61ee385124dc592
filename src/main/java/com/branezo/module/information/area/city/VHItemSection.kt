/*
 * Shows a section header row whose text is the ItemSection letter, set as given with no
 * formatting. Unlike the city rows, it attaches no click listener, so tapping a header posts no
 * event.
 */
package com.branezo.module.information.area.city

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branezo.module.information.R

class VHItemSection(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val tvCityPinyin = itemView.findViewById<TextView>(R.id.tvCityPinyin)

    fun bind(data: ItemSection) {
        tvCityPinyin.text = data.letter
    }

    companion object {
        fun create(parent: ViewGroup): VHItemSection {
            return VHItemSection(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.information_city_item_section, parent, false)
            )
        }
    }
}
