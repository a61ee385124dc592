/*
 * Base view holder typed by the Item subclass it binds, so bind receives that subclass directly.
 */
package com.branezo.module.hotel.home.detail.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class VHBase<I : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: I)
}
