/*
 * Binds WrapItem rows from a PagedList and picks a view holder for each row type. Balance rows get
 * BalanceViewHolder; error and empty rows get BalanceEmptyViewHolder, and the error one shows a
 * fixed failure text.
 */
package com.branezo.module.mine.wallet

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

class BalanceDetailsListAdapter :
    PagedListAdapter<WrapItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {


    override fun getItemViewType(position: Int): Int {
        // A null list or a missing item yields 0, the empty row type.
        return currentList?.get(position)?.type ?: 0
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            WrapItem.TYPE_BALANCE -> BalanceViewHolder.create(parent)
            WrapItem.TYPE_ERROR -> BalanceEmptyViewHolder.create(parent).apply { (itemView as TextView).text = "加载失败" }
            else -> BalanceEmptyViewHolder.create(parent)
        }
    }


    override fun onBindViewHolder(
        vh: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (vh) {
            is BalanceViewHolder -> {
                val item = currentList?.get(position) as WrapBalanceDetails
                vh.bind(item.balance)
            }
        }

        // Reports the bound position to the paged list so it can fetch the next page as the user
        // nears the end; any exception from this call is ignored.
        try {
            currentList?.loadAround(position)
        } catch (e: Exception) {
        }
    }


    companion object {
        /**
         * Both checks return false, so every item in a new list counts as new and is rebound.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WrapItem>() {
            override fun areContentsTheSame(
                oldItem: WrapItem,
                newItem: WrapItem
            ): Boolean {
                return false
            }

            override fun areItemsTheSame(
                oldItem: WrapItem,
                newItem: WrapItem
            ): Boolean {
                return false
            }
        }
    }

}
