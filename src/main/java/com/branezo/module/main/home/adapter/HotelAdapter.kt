/*
 * Binds TemplateData rows into the hotel-item layout; convert runs for each bound item and, unlike
 * FamousAdapter, uses nearby as the subtitle and loads the image through the DontAnimate variant.
 */
package com.branezo.module.main.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.text.parseAsHtmlCompat
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.main.R
import com.branezo.module.main.home.TemplateData

class HotelAdapter(datas: MutableList<TemplateData>?) : BaseQuickAdapter<TemplateData, BaseViewHolder>(
        R.layout.main_home_item_hotel, datas) {

    override fun convert(vh: BaseViewHolder, item: TemplateData) {
        vh.getView<ImageView>(R.id.image).loadDependentMySizeDontAnimate(item.imgPath)
        vh.getView<TextView>(R.id.tvTitle).text = item.title
        vh.getView<TextView>(R.id.tvSubTitle).text = item.nearby
        vh.getView<TextView>(R.id.tvPrice).let {
            // The price comes from a string resource that takes the formatted preferentialPrice as
            // its format argument and then goes through parseAsHtmlCompat, so markup in that
            // resource decides the styling.
            it.text = it.context.resources
                    .getString(R.string.main_preferential_price_original_price, item.preferentialPrice.formatString()).parseAsHtmlCompat()
        }
    }
}
