/*
 * Draws the condition row. The row holds a nested RecyclerView with a FlexboxLayoutManager, so
 * chips wrap onto new lines.
 */
package com.branezo.module.hotel.search.list

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.android.flexbox.FlexboxLayoutManager
import com.branezo.module.hotel.R

class ItemConditionProvider : BaseItemProvider<ItemCondition, BaseViewHolder>() {
    override fun layout(): Int = R.layout.hotel_search_result_list_item_condition

    override fun convert(vh: BaseViewHolder, data: ItemCondition, position: Int) {
        val recyclerView = vh.getView<RecyclerView>(R.id.conditionRecyclerView)
        // A recycled row keeps its adapter, so the adapter and layout manager are created only on
        // the first bind.
        val adapter = recyclerView.adapter ?: ConditionAdapter()
        if (recyclerView.adapter == null) {
            recyclerView.layoutManager = FlexboxLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }
        // This type check is needed because a reused adapter set elsewhere might not be a
        // ConditionAdapter, and only a ConditionAdapter gets data.datas.
        if (adapter is ConditionAdapter) {
            adapter.setNewData(data.datas)
        }
    }

    override fun viewType(): Int = ListItem.TypeCondition
}
