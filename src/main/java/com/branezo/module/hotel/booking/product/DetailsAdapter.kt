/*
 * Binds each supplies order detail to a row with its image, its name and a smaller grey quantity
 * line. A price label combines the night count with the unit price. initNights must be called
 * before binding, or the night count will not show.
 */
package com.branezo.module.hotel.booking.product

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.repo.SuppliesOrderDetailInfo

class DetailsAdapter : BaseQuickAdapter<SuppliesOrderDetailInfo, BaseViewHolder>(R.layout.hotel_booking_product_order_details_item) {

    /**
     * Defaults to 0, so rows read 0晚 until initNights sets it.
     */
    private var nights = 0

    fun initNights(ni: Int) {
        nights = ni
    }

    /**
     * These span instances are shared by every row's text.
     */
    private val r: RelativeSizeSpan by lazy { RelativeSizeSpan(0.8f) }
    private val f: ForegroundColorSpan by lazy { ForegroundColorSpan(Color.parseColor("#969696")) }

    override fun convert(vh: BaseViewHolder, item: SuppliesOrderDetailInfo) {
        vh.getView<ImageView>(R.id.image).loadDependentMySize(item.showImg)
        vh.getView<TextView>(R.id.tvName).text = buildSpannedString {
            append(item.suppliesName)
            inSpans(r, f) {
                append("\r\n x ${item.quantity}")
            }
        }

        // With nights at 2 and formatString giving 88.00, this reads 2晚 x ¥88.00.
        vh.getView<TextView>(R.id.tvPrice).text = String.format("%d晚 x ¥%s", nights, item.price.formatString())
    }
}
