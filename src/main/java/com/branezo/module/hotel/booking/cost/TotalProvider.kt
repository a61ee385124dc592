/*
 * Binds the summary row as one styled string. It shows the amount saved in "(共省…元)" at 12sp in
 * grey, followed by the total with a "￥" prefix at 13sp in black. Both numbers go through
 * formatString before they are inserted.
 */
package com.branezo.module.hotel.booking.cost

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.renrerel.kotlinx.text.formatString
import com.branezo.module.hotel.R

class TotalProvider : BaseItemProvider<ItemTotal, BaseViewHolder>() {
    override fun viewType(): Int {
        return Item.Total;
    }

    override fun layout(): Int {
        return R.layout.hotel_booking_cost_details_item_total
    }

    override fun convert(helper: BaseViewHolder, data: ItemTotal, position: Int) {
        val tvTotal = helper.getView<TextView>(R.id.tvTotal)
        val builder = SpannableStringBuilder()
        // Each span pair covers only its own segment. INCLUSIVE_EXCLUSIVE keeps the discount's
        // size and colour from spreading onto the total appended right after it.
        val discountsStart = builder.length
        builder.append(String.format("(共省%s元)", data.discounts.formatString()))
        for (span in arrayOf(AbsoluteSizeSpan(12, true), ForegroundColorSpan(Color.parseColor("#8c8c8c")))) {
            builder.setSpan(span, discountsStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val totalStart = builder.length
        // totalStart marks where the discount text ends, so the 13sp and black spans apply only to
        // the "￥" amount.
        builder.append(String.format("￥%s", data.total.formatString()))
        for (span in arrayOf(AbsoluteSizeSpan(13, true), ForegroundColorSpan(Color.parseColor("#000000")))) {
            builder.setSpan(span, totalStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        tvTotal.text = builder
    }
}
