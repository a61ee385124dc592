/*
 * Fills each mall_order_details_product_item row from an OrderSubItem by setting its title,
 * property values, price after a ￥ sign, count after an x, and product image.
 */
package com.branezo.module.mall.order.details

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySize
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.OrderSubItem

class PAdapter : BaseQuickAdapter<OrderSubItem, BaseViewHolder>(R.layout.mall_order_details_product_item) {


    override fun convert(vh: BaseViewHolder, item: OrderSubItem) {
        vh.getView<TextView>(R.id.tvProductTitle).text = item.productTitle

        vh.getView<TextView>(R.id.tvProperties).text = item.productPropertyValues

        vh.getView<TextView>(R.id.tvPrice).text = String.format("￥%s", item.price.formatString())
        // The %d format needs item.num to be an integer value. A num of 3 shows as x3.
        vh.getView<TextView>(R.id.tvCount).text = String.format("x%d", item.num)

        vh.getView<ImageView>(R.id.image).loadDependentMySize(item.productImg)
    }
}
