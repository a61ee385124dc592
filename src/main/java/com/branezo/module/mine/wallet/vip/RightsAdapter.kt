/*
 * Renders each RightsItem as a single text view, using the item's text as the label and its
 * drawable resource as the icon.
 */
package com.branezo.module.mine.wallet.vip

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.mine.R

class RightsAdapter(datas: List<RightsItem>?) :
        BaseQuickAdapter<RightsItem, BaseViewHolder>(
                R.layout.mine_vip_card_rights_item, datas
        ) {

    override fun convert(vh: BaseViewHolder, item: RightsItem) {
        vh.getView<TextView>(R.id.tvBody).apply {
            text = item.text
            // Icon drawn above the text
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    item.iconResId,
                    0,
                    0
            )
        }
    }
}
