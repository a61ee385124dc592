/*
 * Shows the BaseItem rows produced by ListDataSource, using each item's type to pick its view
 * holder. Only section headers and order rows are bound with data. Each bind also reports the
 * position to the paged list so it can fetch further pages.
 */
package com.branezo.module.hotel.orders.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ListAdapter(private val mCallback: OrderCallback) : PagedListAdapter<BaseItem, ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Both checks always return false. Every submitted list is therefore treated as new items,
         * and no row is matched to an old one.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<BaseItem>() {

            override fun areItemsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: BaseItem, newItem: BaseItem): Boolean {
                return false
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A missing list or an unloaded item at this position falls back to type 0, the section
        // header layout.
        return currentList?.get(position)?.type ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Type 1 is an order row, 0 a date header, 3 the empty view and 4 the empty view saying
        // 加载失败. Any other type gets the all-loaded footer.
        return when(viewType) {
            // Only order rows receive the callback passed to the adapter.
            1 -> VhItem.create(parent).apply { setCallback(mCallback) }
            0 -> VhSectionItem.create(parent)
            3 -> VhItemDataEmpty.create(parent)
            4 -> VhItemDataEmpty.create(parent).apply { (itemView as TextView).text = "加载失败" }
            else -> VhItemAllLoaded.create(parent)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
         // Empty, error and all-loaded holders match neither branch, so they keep what
         // onCreateViewHolder set.
         currentList?.run {
             when(holder) {
                 is VhSectionItem -> {
                     holder.bind(get(position) as ItemSection)
                 }
                 is VhItem -> {
                     holder.bind(get(position) as Item)
                 }
             }
         }

        // loadAround marks this position as accessed, which lets the paged list request the next
        // page as the user nears the end. Any exception it throws is discarded.
        try { currentList?.loadAround(position) } catch (e: Exception) {}
    }
}
