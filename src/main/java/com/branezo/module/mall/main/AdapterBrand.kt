/*
 * Binds each Brand to a grid cell by putting its name in the text view and loading its Logo string
 * into the image view through the project's Glide extension.
 */
package com.branezo.module.mall.main

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.glide.loadDependentMySizeDontAnimate
import com.branezo.module.mall.R

class AdapterBrand(data: List<Brand>?) : BaseQuickAdapter<Brand, BaseViewHolder>(R.layout.mall_main_brand_item, data) {
    override fun convert(vh: BaseViewHolder, brand: Brand) {
        vh.getView<TextView>(R.id.tvBrandName).text = brand.Name
        val img = vh.getView<ImageView>(R.id.imgBrand)
        img.loadDependentMySizeDontAnimate(brand.Logo)
    }

    /**
     * Assigns the list to mData directly, without calling any notify method.
     */
    fun setData(data: List<Brand>) {
        mData = data
    }
}
