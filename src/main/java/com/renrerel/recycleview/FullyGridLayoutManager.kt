package com.renrerel.recycleview

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid counterpart of FullyLinearLayoutManager: a wrap_content RecyclerView gets the height of all
 * its rows.
 */
class FullyGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun isAutoMeasureEnabled(): Boolean = true
}
