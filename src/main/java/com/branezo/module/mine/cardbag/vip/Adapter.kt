/*
 * Backs the VIP card list with one item layout per String entry, and inflates a placeholder set as
 * the empty view for when the list has no data.
 */
package com.branezo.module.mine.cardbag.vip

import android.content.Context
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.mine.R

class Adapter(mContext: Context, data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_card_bag_vip_item, data) {
    init {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.mine_card_bag_vip_content_empty, null, false)
    }

    override fun convert(helper: BaseViewHolder, item: String) {
    }
}
