/*
 * Adapts String items for a RecyclerView and, when constructed, installs an empty-state view
 * inflated from the invoice empty layout.
 */
package com.branezo.module.mine.cardbag.invoice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.mine.R

class Adapter(mContext: Context, data: MutableList<String>?):
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_card_bag_vip_item, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
    }

    /**
     * This block runs after the BaseQuickAdapter constructor, so the empty view is set on a fully
     * built adapter. Inflating with a null parent and attachToRoot false leaves the view
     * unattached until the adapter shows it.
     */
    init {
        val empty: View =
            LayoutInflater.from(mContext).inflate(R.layout.mine_card_bag_invoice_content_empty, null, false)
        setEmptyView(empty)
    }

}
