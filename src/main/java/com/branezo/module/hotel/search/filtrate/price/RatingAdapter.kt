/*
 * Binds each RatingEntity to the TextView in hotel_search_rating_item, showing the rating's
 * describe text and copying the selected flag onto the view so notifyItemChanged redraws the
 * highlight.
 */
package com.branezo.module.hotel.search.filtrate.price

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.module.hotel.R

/*
    星级
 */
class RatingAdapter(data: List<RatingEntity>)
    : BaseQuickAdapter<RatingEntity, BaseViewHolder>(R.layout.hotel_search_rating_item, data) {

    override fun convert(vh: BaseViewHolder, wrap: RatingEntity) {
        val tvPrice = vh.getView<TextView>(R.id.tvPrice)
        tvPrice.isSelected = wrap.selected
        tvPrice.text = wrap.hotelRating.describe
    }
}
