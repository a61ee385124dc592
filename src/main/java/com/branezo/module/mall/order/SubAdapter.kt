/*
 * Binds each order sub-item into the mall_order_list_item_sub row. BaseQuickAdapter inflates the
 * layout and calls convert once per bound item, which loads the product image into imgImage and
 * sets the product title on des.
 */
package com.branezo.module.mall.order

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.glide.loadDependentMySize
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.OrderSubItem

class SubAdapter(initList: List<OrderSubItem>) : BaseQuickAdapter<OrderSubItem, BaseViewHolder>(R.layout.mall_order_list_item_sub, initList) {
    override fun convert(vh: BaseViewHolder, item: OrderSubItem) {
        val imgImage = vh.getView<ImageView>(R.id.imgImage)
        imgImage.loadDependentMySize(item.productImg)

        val des = vh.getView<TextView>(R.id.des)
        des.text = item.productTitle
    }
}
