/*
 * Binds each room-type row in a list: it shows a remaining-rooms notice, switches the booking
 * button between bookable and full, and loads the first photo. It also fills in the name,
 * subtitle, discounted price and colored tag labels. Because rows are recycled, each optional view
 * is explicitly shown or hidden in every branch, and visibility is written only when it changes.
 */
package com.branezo.module.hotel.home

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.view.children

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.sp2px
import com.renrerel.kotlinx.text.formatString
import com.renrerel.text.FrameSpan
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R

/**
 * 房型列表
 */
class RoomTypeAdapter(data: MutableList<HotelRoomType>?) :
    BaseQuickAdapter<HotelRoomType, BaseViewHolder>(
        R.layout.hotel_intro_room_type_adapter_item,
        data
    ) {

    override fun convert(vh: BaseViewHolder, roomType: HotelRoomType) {
        // Registers the booking view for the adapter's item-child click callback, so taps reach
        // the adapter's listener instead of the row click.
        vh.addOnClickListener(R.id.booking)

        val tvSurplus = vh.getView<TextView>(R.id.tvSurplus)
        // The notice appears only for 1 to 9 rooms. For example, 5 shows the count, while 0 or 12
        // hide it.
        if (1 <= roomType.surplusAmount && 10 > roomType.surplusAmount) {
            if (tvSurplus.visibility != View.VISIBLE) {
                tvSurplus.visibility = View.VISIBLE
            }
            tvSurplus.text = String.format("仅剩%s间", roomType.surplusAmount.toString())
        } else if (tvSurplus.visibility != View.GONE) {
            tvSurplus.visibility = View.GONE
        }


        (vh.getView(R.id.booking) as ViewGroup).let {
            // At 0 or fewer rooms, the button is disabled and labelled full; otherwise it reads as
            // bookable.
            it.isEnabled = roomType.surplusAmount > 0
            it.findViewById<TextView>(R.id.tvBookRoom).text =
                if (roomType.surplusAmount > 0) "预定" else "满房"
            // Only direct TextView children are visited, so their enabled state matches the
            // container.
            it.children.forEach { child ->
                if (child is TextView)
                    child.isEnabled = roomType.surplusAmount > 0
            }
        }


        // Passes null when the photo list is empty.
        vh.getView<ImageView>(R.id.roomPhoto).loadDependentMySize(
            roomType.hotelPhotos.firstOrNull()?.pathAddress
        )
        vh.getView<TextView>(R.id.tvRoomTypeName).text = roomType.name

        vh.getView<TextView>(R.id.tvRoomTypeSubTitle).let {
            // An empty or null subtitle hides the view instead of showing blank text.
            if (TextUtils.isEmpty(roomType.subTitle)) {
                if (it.visibility != View.GONE)
                    it.visibility = View.GONE
            } else {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
                it.text = roomType.subTitle
            }
        }

        vh.getView<TextView>(R.id.tvDiscountPrice).let {
            val context: Context = it.context
            // The string resource is treated as HTML in legacy mode, with the price formatted by
            // formatString(0) inserted into it.
            it.text =
                HtmlCompat.fromHtml(
                    context.resources.getString(
                        R.string.hotel_intro_hotel_room_type_discount_price,
                        roomType.discountPrice.formatString(0)
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        }

        vh.getView<TextView>(R.id.tvPrimeRate).let {
            val tags = roomType.tags
            // Covers both null and empty tag lists.
            if (tags.isNullOrEmpty()) {
                if (it.visibility != View.GONE)
                    it.visibility = View.GONE
            } else {
                val stringBuilder = SpannableStringBuilder()
                tags.forEach { tag ->
                    val colorHex = tag.color ?: "#000000"
                    Color.parseColor(colorHex).let { color ->
                        val frameSpan = FrameSpan(
                            color,
                            1,
                            color,
                            it.sp2px(10),
                            it.dip2px(3),
                            it.dip2px(3)
                        )
                        // The length is captured before appending, so each span covers exactly
                        // that tag's title. For example, titles "A" then "BC" get spans [0,1) and
                        // [1,3).
                        stringBuilder.length.let { length ->
                            stringBuilder.append(tag.title)
                            stringBuilder.setSpan(
                                frameSpan,
                                length,
                                stringBuilder.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
                // All tags are concatenated into one styled text, each with its own framed span.
                it.text = stringBuilder

                if (it.visibility != View.VISIBLE)
                    it.visibility = View.VISIBLE
            }
        }
    }
}
