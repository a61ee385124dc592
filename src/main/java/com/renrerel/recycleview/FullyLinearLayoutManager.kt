package com.renrerel.recycleview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * For lists inside a scrolling parent: auto-measure lays out every item when the RecyclerView is
 * wrap_content, so its height is the whole list's.
 */
class FullyLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun isAutoMeasureEnabled(): Boolean = true
}
