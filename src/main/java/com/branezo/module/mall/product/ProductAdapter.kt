/*
 * Shows a paged list of Product items in VHProduct holders and reports taps as adapter positions.
 * The adapter itself is the single click listener for every row. It finds the tapped row through
 * the view's tag, and only a VHProduct tag triggers the callback.
 */
package com.branezo.module.mall.product

import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.branezo.module.mall.api.entity.Product

class ProductAdapter : PagedListAdapter<Product, VHProduct>(POST_COMPARATOR), View.OnClickListener {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private var mOnItemClickListener: OnItemClickListener? = null

    override fun onClick(v: View) {
        val vh = v.tag
        if (vh is VHProduct) {
            // adapterPosition can be NO_POSITION (-1) while a layout is pending, and it is passed
            // on unchanged.
            mOnItemClickListener?.onItemClick(vh.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VHProduct {
        val vh = VHProduct.create(parent)
        vh.itemView.setOnClickListener(this)
        return vh
    }

    override fun onBindViewHolder(holder: VHProduct, position: Int) {
        // Null for placeholders that are not loaded yet, and such rows are left unbound.
        val product = currentList?.get(position)
        if (product != null) {
            holder.bind(product)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    companion object {
        val POST_COMPARATOR = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
                // With false, DiffUtil matches no old item to a new one. areContentsTheSame is
                // then never consulted, and every list change is sent as removals and insertions.
                return false
            }

            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem == newItem
            }
        }
    }

}
