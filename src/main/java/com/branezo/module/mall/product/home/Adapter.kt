/*
 * Binds each string item in the list to the row's ImageView by loading it as a bitmap through
 * Glide. The bitmap is set on the view only when the load succeeds.
 */
package com.branezo.module.mall.product.home

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.glide.GlideApp
import com.branezo.module.mall.R

internal class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_product_home_image_text_item) {

    override fun convert(vh: BaseViewHolder, item: String) {
        val view = vh.getView<ImageView>(R.id.image)

        GlideApp.with(view)
                .asBitmap()
                .load(item)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        view.setImageBitmap(resource)
                    }
                })
    }
}
