/*
 * Shows plain strings as rows of the help item layout, one string per row.
 */
package com.branezo.module.hotel.orders.help

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

class Adapter(val datas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.hotel_order_manage_help_item, datas) {

    /**
     * Runs for each bound row and writes the string into the row's TextView with id text,
     * replacing any recycled content.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        val text = helper.getView<TextView>(R.id.text)
        text.text = item
    }
}
