/*
 * Renders the card bag list from CardBadSectionEntity rows, showing header rows as plain text and
 * card rows as one label with icons. For a card row the entity's classes value picks both the
 * label and the start icon, and every handled row also gets the same right arrow.
 */
package com.branezo.module.mine.cardbag

import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.mine.R

class CardBadAdapter(data: List<CardBadSectionEntity>) : BaseSectionQuickAdapter<CardBadSectionEntity, BaseViewHolder>(R.layout.mine_card_bag_item, R.layout.mine_card_bag_section_item, data) {

    override fun convertHead(vh: BaseViewHolder, item: CardBadSectionEntity) {
        vh.setText(R.id.tvHeader, item.header)
    }

    override fun convert(vh: BaseViewHolder, item: CardBadSectionEntity) {
        val tvCard = vh.getView<TextView>(R.id.tvCard)
        // Only classes 1 and 2 are bound; for any other value the reused view keeps whatever text
        // and drawables an earlier row set.
        when (item.t.classes) {
            1 -> { //会员卡
                val text =
                    String.format(tvCard.context.getString(R.string.mine_card_bag_vip), item.t.count)
                tvCard.text = text
                tvCard.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.mine_ic_card_bag_vip,
                    0,
                    R.drawable.base_ic_arrow_right,
                    0
                )
            }
            2 -> { // 优惠劵
                tvCard.text = item.t.cardName
                tvCard.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.mine_ic_card_bag_coupon,
                    0,
                    R.drawable.base_ic_arrow_right,
                    0
                )
            }
        }
    }
}
