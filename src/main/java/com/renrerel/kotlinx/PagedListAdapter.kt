/*
 * Asks the adapter's current PagedList to load more once a bound position reaches its last item.
 */
package com.renrerel.kotlinx

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

fun <T, VH : RecyclerView.ViewHolder> PagedListAdapter<T, VH>.checkAndLoadNextPage(position: Int) {
    currentList?.apply {
        // For a size of 20, positions 0 to 18 and negatives return here. Only 19 or higher reaches
        // loadAround, and a null list does nothing.
        if (position < 0 || position < size - 1) {
            return
        }

        loadAround(position)
    }
}
