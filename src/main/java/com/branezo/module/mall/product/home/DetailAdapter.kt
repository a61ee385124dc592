/*
 * Adapter whose rows each hold a single image. It takes an untyped data list, casts each item to a
 * number, and hands it to an Int overload that loads into the row's ImageView through Glide.
 */
package com.branezo.module.mall.product.home

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.glide.GlideApp
import com.branezo.glide.default
import com.branezo.module.mall.R

internal class DetailAdapter : BaseQuickAdapter<Any, BaseViewHolder> {
    constructor(data: List<Any>) : super(R.layout.mall_product_home_adapter_item, data)

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // A null or non-numeric item throws at this cast.
        convert(holder, (item as Number).toInt())
    }

    protected fun convert(vh: BaseViewHolder, @DrawableRes resId: Int) {
        val view = vh.getView<ImageView>(R.id.image)
        GlideApp.with(view.context).load("")
                .default()
                .into(view)
    }

}
