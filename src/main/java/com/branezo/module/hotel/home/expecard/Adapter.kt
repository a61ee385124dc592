/*
 * Binds one header card and a list of gift rows into a single RecyclerView. Each row model reports
 * a view type, and the base adapter inflates the layout registered for that type. convert then
 * dispatches on the model's class to fill the views.
 */
package com.branezo.module.hotel.home.expecard

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.api.UserXpCardGift
import java.util.Date

/**
 * Passing null starts the adapter with no rows; data is supplied later through the base adapter's
 * setters.
 */
class Adapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    companion object {
        const val HEADER = 1
        const val ITEM = 0
    }

    /**
     * Every type a model can report must be registered here before any such row is bound, so
     * getItemType values and these registrations must stay in step.
     */
    init {
        addItemType(HEADER, R.layout.hotel_expecard_user_detail_head)
        addItemType(ITEM, R.layout.hotel_expecard_user_detail_item)
    }

    /**
     * A model that is neither HeadEntity nor ItemEntity matches no branch and leaves the recycled
     * row's views as they were.
     */
    override fun convert(vh: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is HeadEntity -> {
                bindHead(vh, item)
            }
            is ItemEntity -> {
                bindItem(vh, item)
            }
        }
    }

    private fun bindHead(vh: BaseViewHolder, entity: HeadEntity) {
        vh.getView<TextView>(R.id.tvHotelName).text = entity.hotelName
        vh.getView<TextView>(R.id.tvCardName).text = entity.cardName
        // The issue date is formatted as year-month-day after a fixed label.
        vh.getView<TextView>(R.id.tvDate).text = "发卡日期：${DateUtils.dateToString(entity.date, DateStyle.YYYY_MM_DD)}"
        vh.getView<TextView>(R.id.tvRule).text = entity.rule
    }

    private fun bindItem(vh: BaseViewHolder, entity: ItemEntity) {
        vh.getView<TextView>(R.id.tvGiftName).text = entity.gift.giftName
        vh.getView<TextView>(R.id.tvExplain).text = entity.gift.giftExplain
        vh.getView<TextView>(R.id.tvState).text = if (entity.gift.isUsed) "已使用" else "可使用"
    }

    data class HeadEntity(
        val hotelName: String,
        val cardName: String,
        val date: Date,
        val rule: String
    ) : MultiItemEntity {
        override fun getItemType(): Int = HEADER
    }

    data class ItemEntity(val gift: UserXpCardGift) : MultiItemEntity {
        override fun getItemType(): Int = ITEM
    }

}
