/*
 * Binds each VipCardInfo to a card list item. It loads the card background through Glide, showing
 * a quarter-resolution thumbnail first and cross-fading to the full image, then fills in the name
 * and the validity text.
 */
package com.branezo.module.mine.wallet.vip.all

import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.glide.GlideApp
import com.branezo.module.mine.R
import com.branezo.module.mine.wallet.api.VipCardInfo

class CardAdapter(datas: List<VipCardInfo>?) :
    BaseQuickAdapter<VipCardInfo, BaseViewHolder>(R.layout.mine_vip2_card_item, datas) {
    override fun convert(vh: BaseViewHolder, item: VipCardInfo) {
        val imgCard = vh.getView<ImageView>(R.id.imageVipCard)
        GlideApp.with(imgCard)
            .load(item.cardBackground)
            .thumbnail(0.25f)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imgCard)
        vh.setText(R.id.tvCardName, item.cardName)
        // For effectiveDays of 30, the %d placeholder gives the text with 30 in it.
        vh.setText(R.id.tvEffectiveDays, String.format("尊享权益%d天", item.effectiveDays))
    }
}
