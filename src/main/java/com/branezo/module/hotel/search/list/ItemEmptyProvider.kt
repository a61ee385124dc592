/*
 * Draws the placeholder row shown when no hotels match. It builds two styled lines in one
 * TextView, and its clear button posts Event.CLEAR_CONDITION on the default EventBus.
 */
package com.branezo.module.hotel.search.list

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.branezo.module.hotel.R
import org.greenrobot.eventbus.EventBus

class ItemEmptyProvider : BaseItemProvider<ItemEmpty, BaseViewHolder>() {
    override fun layout(): Int = R.layout.hotel_search_result_list_item_empty

    override fun convert(vh: BaseViewHolder, data: ItemEmpty, position: Int) {
        val textView = vh.getView<TextView>(R.id.textview)
        val spannable = SpannableStringBuilder()

        // Black text at 13 size, with true meaning the size is in dip.
        val firstSpans = arrayOf(
            ForegroundColorSpan(Color.parseColor("#000000")),
            AbsoluteSizeSpan(13, true)
        )
        // This records the start offset, so the spans cover only the text appended next: offsets 0
        // to the first string's length.
        var length = spannable.length
        spannable.append("未找到符合条件的酒店")
        firstSpans.forEach {
            // With INCLUSIVE_EXCLUSIVE, text appended at the span's end, such as the newline
            // below, is not covered by it.
            spannable.setSpan(it, length, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannable.append("\n")
        // Grey text at 11dip for the second line.
        val secondSpans = arrayOf(
            ForegroundColorSpan(Color.parseColor("#8c8c8c")),
            AbsoluteSizeSpan(11, true)
        )
        length = spannable.length
        spannable.append("可重新选择查询条件")
        secondSpans.forEach {
            spannable.setSpan(it, length, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable

        // The listener is set again on each bind, replacing the one from the row's earlier item.
        vh.getView<View>(R.id.tvClear).setOnClickListener {
            EventBus.getDefault().post(Event(Event.CLEAR_CONDITION))
        }
    }

    override fun viewType(): Int = ListItem.TypeEmpty
}
