/*
 * Binds the condition chips of a search result row. Each chip is either free text (ChipText) or a
 * nearby point (ChipNearBy), and both are drawn into the same RTextView. The type constants tag
 * what kind of condition a chip stands for.
 */
package com.branezo.module.hotel.search.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RTextView
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.ICityPoiService

class ConditionAdapter :
    BaseQuickAdapter<ConditionAdapter.ItemConditionChip, BaseViewHolder>(R.layout.hotel_search_result_list_item_condition_item) {
    override fun convert(vh: BaseViewHolder, item: ItemConditionChip) {
        // The when has no else branch, so a plain ItemConditionChip leaves the recycled view's old
        // text in place.
        when (item) {
            is ChipText -> {
                val chip = vh.getView<RTextView>(R.id.chip)
                chip.text = item.text
            }
            is ChipNearBy -> {
                val chip = vh.getView<RTextView>(R.id.chip)
                chip.text = item.nearBy.name
            }
        }
    }

    /**
     * Open so the chip classes can extend it. type holds one of the TYPE_ constants below.
     */
    open class ItemConditionChip(@Type val type: Int) {
        /**
         * This is a bare marker kept only in source, so it does not stop other Int values from
         * being passed.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Type

        companion object {
            const val TYPE_KEYWORD = 0
            const val TYPE_DISTANCE = 1
            const val TYPE_NEARBY = 2
            const val TYPE_PRICE = 3
            const val TYPE_RATING = 4
        }

    }

    data class ChipText(var text: String, @ItemConditionChip.Type val childType: Int) :
        ItemConditionChip(childType)

    /**
     * The type defaults to TYPE_NEARBY unless the caller gives a different one.
     */
    data class ChipNearBy(
        var nearBy: ICityPoiService.Nearby,
        val childType: Int = ItemConditionChip.TYPE_NEARBY
    ) :
        ItemConditionChip(childType)
}
