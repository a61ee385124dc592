/*
 * Binds TemplateData rows into the preference-item layout: type name, city, title, subtitle, a
 * truncated lowest price and the same resource-formatted preferential price as HotelAdapter.
 * Holders are reused, so each convert call sets visibility itself rather than relying on the
 * layout's initial state.
 */
package com.branezo.module.main.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.text.parseAsHtmlCompat
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.main.R
import com.branezo.module.main.home.TemplateData

class PreferenceAdapter(datas: MutableList<TemplateData>?) : BaseQuickAdapter<TemplateData, BaseViewHolder>(
        R.layout.main_home_item_preference, datas) {

    override fun convert(vh: BaseViewHolder, item: TemplateData) {
        vh.getView<ImageView>(R.id.image).loadDependentMySizeDontAnimate(item.imgPath)
        vh.getView<TextView>(R.id.preferenceType).let {
            // Always shown, whatever the text
            if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            it.text = item.infoTypeName
        }
        vh.getView<TextView>(R.id.tvCity).let {
            // The city is forced visible on every bind, so a reused holder shows it even if this
            // view's visibility was changed before.
            if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
            it.text = item.city
        }
        vh.getView<TextView>(R.id.tvTitle).text = item.title
        vh.getView<TextView>(R.id.tvSubTitle).text = item.subTitle
        // If lowestPrice is fractional, toInt truncates toward zero, so 199.9 shows as 199 rather
        // than 200, while the other adapters keep formatString output.
        vh.getView<TextView>(R.id.tvLowest).text = "最低${item.lowestPrice.toInt().toString()}"
        vh.getView<TextView>(R.id.tvPrice).apply {
            text = context.resources
                    .getString(R.string.main_preferential_price_original_price, item.preferentialPrice.formatString()).parseAsHtmlCompat()
        }
    }
}
