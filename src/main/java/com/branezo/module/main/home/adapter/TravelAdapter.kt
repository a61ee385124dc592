/*
 * Binds TemplateData rows into the travel-item layout and builds the price from styled spans
 * instead of a resource string. convert appends three pieces to one SpannableStringBuilder, each
 * with its own span, and wraps the result in an immutable SpannedString before assigning it.
 */
package com.branezo.module.main.home.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.main.R
import com.branezo.module.main.home.TemplateData

class TravelAdapter(datas: MutableList<TemplateData>?) : BaseQuickAdapter<TemplateData, BaseViewHolder>(
        R.layout.main_home_item_travel, datas) {

    override fun convert(vh: BaseViewHolder, item: TemplateData) {
        vh.getView<ImageView>(R.id.travelImage).loadDependentMySizeDontAnimate(item.imgPath)
        vh.getView<TextView>(R.id.tvTitle).text = item.title
        vh.getView<TextView>(R.id.tvSubTitle).text = item.subTitle
        // Small currency sign, bold amount, small suffix
        vh.getView<TextView>(R.id.tvPrice)
                .text = SpannableStringBuilder().apply {
            var str = "￥"
            // Size 10 with dip set to true, so the sign scales with screen density but ignores the
            // view's own text size.
            append(str, AbsoluteSizeSpan(10, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            str = item.lowestPrice.formatString()
            // Only the amount is bold, and its span starts where the sign ends: if the amount text
            // has three characters, the spans cover [0,1), [1,4) and [4,5).
            append(str, StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            str = "起"
            append(str, AbsoluteSizeSpan(10, true), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
    }
}
