/*
 * Holds the views of one product grid cell and fills them from a Product. create inflates the item
 * layout without attaching it to the parent, which RecyclerView requires of new holders.
 */
package com.branezo.module.mall.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySize
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.Product

class VHProduct(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val picture: ImageView = itemView.findViewById(R.id.picture)
    private val tvName: TextView = itemView.findViewById(R.id.tvName)
    private val tvSubText: TextView = itemView.findViewById(R.id.tvSubText)
    private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)

    init {
        // The holder is stored as the view's tag, so code that only has itemView can get back to
        // this holder.
        itemView.setTag(this)
    }

    fun bind(product: Product) {
        picture.loadDependentMySize(product.headImg)
        tvName.text = product.title
        tvSubText.text = product.subTitle
        // The price goes through formatString(0, 0) and is then prefixed with the yuan sign and a
        // space.
        tvPrice.text = "￥ %s".format(product.price.formatString(0, 0))
    }

    companion object {
        fun create(parent: ViewGroup): VHProduct {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.mall_product_item, parent, false)
            return VHProduct(itemView)
        }
    }
}
