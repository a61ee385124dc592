/*
 * Binds TemplateData rows into the famous-item layout; BaseQuickAdapter inflates that layout for
 * each holder and calls convert with each bound item, which fills one image and three texts.
 */
package com.branezo.module.main.home.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySize
import com.branezo.module.main.R
import com.branezo.module.main.home.TemplateData

class FamousAdapter(datas: MutableList<TemplateData>?) :
        BaseQuickAdapter<TemplateData, BaseViewHolder>(R.layout.main_home_item_famous, datas) {

    override fun convert(vh: BaseViewHolder, item: TemplateData) {
        vh.getView<ImageView>(R.id.famousImage).loadDependentMySize(item.imgPath)

        vh.getView<TextView>(R.id.tvTitle).text = item.title

        vh.getView<TextView>(R.id.tvSubTitle).text = item.subTitle

        // The lowest price goes through formatString behind a fixed prefix, unlike
        // PreferenceAdapter, which cuts it down with toInt.
        vh.getView<TextView>(R.id.tvPrice).text = "最低¥${item.lowestPrice.formatString()}"
    }
}
