/*
 * A view holder for the empty-list row. It shows only its fixed layout, so create is all it needs,
 * and it inflates without attaching because RecyclerView adds the view itself.
 */
package com.branezo.module.hotel.orders.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branezo.module.hotel.R

/** Shown when the tab has no orders. */
class VhItemDataEmpty(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): VhItemDataEmpty =
            VhItemDataEmpty(LayoutInflater.from(parent.context).inflate(R.layout.hotel_order_manage_item_empty, parent, false))
    }
}
