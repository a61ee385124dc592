/*
 * Binds CartItem rows through BaseQuickAdapter. A full bind sets every view and registers the
 * clickable child ids. A partial bind, keyed by the PART_CHECK or PART_NUM payload, updates only
 * the checkbox or only the count and its decrement button, leaving the image and text untouched.
 */
package com.branezo.module.mall.product.cart

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySize
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.CartItem

class CartAdapter : BaseQuickAdapter<CartItem, BaseViewHolder>(R.layout.mall_cart_item) {

    override fun convert(vh: BaseViewHolder, item: CartItem) {
        vh.getView<CheckBox>(R.id.checkedTextView).isChecked = item.checked
        vh.getView<ImageView>(R.id.productImage).loadDependentMySize(item.productImg)
        vh.getView<TextView>(R.id.tvProductTitle).text = item.productTitle
        vh.getView<TextView>(R.id.tvProductProperty).text = item.productPropertyValues
        vh.getView<TextView>(R.id.tvPrice).text = "￥%s".format(item.price.formatString())
        vh.getView<TextView>(R.id.tvCount).text = item.num.toString()
        // The decrement control is disabled at one, so it cannot push the count below one. For
        // example, num 1 gives disabled and num 2 gives enabled.
        vh.getView<TextView>(R.id.tvDecrement).isEnabled = item.num > 1

        // Clicks on these ids reach the adapter's child-click listener, which tells them apart by
        // view id.
        vh.addOnClickListener(R.id.layoutItem)
        vh.addOnClickListener(R.id.checkedTextView)
        vh.addOnClickListener(R.id.tvDelete)
        vh.addOnClickListener(R.id.tvDecrement)
        vh.addOnClickListener(R.id.tvIncrement)
    }

    override fun onBindViewHolder(vh: BaseViewHolder, position: Int, payloads: List<Any>) {
        // With no payload, the base class rebinds the whole row through convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(vh, position, payloads)
        } else if (payloads[0] == CartAdapter.PART_CHECK) {
            vh.getView<CheckBox>(R.id.checkedTextView).isChecked = data[position].checked
        } else if (payloads[0] == CartAdapter.PART_NUM) {
            // The count is read from data at bind time, so the item must already hold the new num
            // when the change is notified.
            val count = data[position].num
            vh.getView<TextView>(R.id.tvCount).text = count.toString()
            vh.getView<TextView>(R.id.tvDecrement).isEnabled = count > 1
        }
    }

    companion object {
        const val PART_CHECK = "PART_CHECK"
        const val PART_NUM = "PART_NUM"
    }
}
