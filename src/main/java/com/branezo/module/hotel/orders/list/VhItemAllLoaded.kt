/*
 * A view holder for the list's footer row, with no binding. create inflates its fixed layout into
 * the parent without attaching it, since RecyclerView adds the view itself.
 */
package com.branezo.module.hotel.orders.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branezo.module.hotel.R

/** The footer under the last page. */
class VhItemAllLoaded(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): VhItemAllLoaded =
            VhItemAllLoaded(LayoutInflater.from(parent.context).inflate(R.layout.hotel_order_manage_item_all_loaded, parent, false))
    }
}
