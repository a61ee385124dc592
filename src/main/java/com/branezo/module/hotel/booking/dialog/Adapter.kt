/*
 * Binds each LayoutWrapper to a card row: the card's type, name and day count form one label, the
 * card number fills another, and a check icon shows only for selected wrappers.
 */
package com.branezo.module.hotel.booking.dialog

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class Adapter(datas: List<LayoutWrapper>?) : BaseQuickAdapter<LayoutWrapper, BaseViewHolder>(
    com.branezo.module.hotel.R.layout.hotel_booking_choose_vip_card_item, datas) {
    override fun convert(vh: BaseViewHolder, item: LayoutWrapper) {
        val card = item.userVipCardInfo

        vh.getView<TextView>(com.branezo.module.hotel.R.id.textview).text = String.format("%s%s(%d天)",
            card.cardTypeName,
            card.cardName,
            card.effectiveDays)

        vh.getView<TextView>(com.branezo.module.hotel.R.id.tvCardNo).text = card.cardNumber

        // Resource id 0 clears the image, so a row rebound after deselection loses its check mark.
        vh.getView<ImageView>(com.branezo.module.hotel.R.id.icon).setImageResource(if (item.selected) com.branezo.module.hotel.R.drawable.ic_gou_selected else 0)
    }
}
