/*
 * Renders CategoryWrapper entries as text labels, with the selected one on a white background and
 * every other one on light grey.
 */
package com.branezo.module.mall.main

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.mall.R

class AdapterCategory(data: List<CategoryWrapper>?) : BaseQuickAdapter<CategoryWrapper, BaseViewHolder>(R.layout.mall_main_category_item, data) {
    override fun convert(helper: BaseViewHolder, item: CategoryWrapper) {
        val title = helper.getView<TextView>(R.id.tvCategoryName)
        title.text = item.text
        // Both branches set a colour because recycled views would otherwise keep the previous
        // item's background.
        if (item.isSelected) {
            title.setBackgroundColor(Color.parseColor("#ffffff"))
        } else {
            title.setBackgroundColor(Color.parseColor("#F5F5F5"))
        }
    }
}
