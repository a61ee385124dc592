/*
 * A view holder for a date header. create inflates the section layout, and bind writes the item's
 * date text into it.
 */
package com.branezo.module.hotel.orders.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branezo.module.hotel.R

/** The date header above the orders made that day. */
class VhSectionItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): VhSectionItem =
            VhSectionItem(LayoutInflater.from(parent.context).inflate(R.layout.hotel_order_manage_item_section, parent, false))
    }

    /**
     * The layout's root must be a TextView, or this cast throws.
     */
    fun bind(item: ItemSection) {
        (itemView as TextView).text = item.dateString
    }
}
