/*
 * Binds each TagItem to one tag cell: the label text, a selected state that mirrors checked, and a
 * dot view shown only when showDot is set.
 */
package com.branezo.module.hotel.search.subfitrate

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

class TagAdapter(datas: List<TagItem>) : BaseQuickAdapter<TagItem, BaseViewHolder>(R.layout.hotel_search_tag_item, datas) {

    override fun convert(helper: BaseViewHolder, item: TagItem) {
        helper.getView<TextView>(R.id.tvTagTextView).also {
            it.text = item.tag
            // Selection is set again on every bind, so a toggled item changes its look only after
            // it is rebound.
            it.isSelected = item.checked

        }
        // Both branches set visibility because a recycled cell keeps the previous item's dot
        // state.
        if (item.showDot) {
            helper.getView<View>(R.id.imgDot).let {
                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }
            }
        } else {
            helper.getView<View>(R.id.imgDot).let {
                if (it.visibility != View.GONE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

}
