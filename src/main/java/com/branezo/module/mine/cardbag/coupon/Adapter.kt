/*
 * Binds coupon rows with a title, a rule line, the amount and the expiry date, plus a section that
 * expands or collapses on tap. Each row's expansion state is kept in a map keyed by its
 * CouponInfo, so a recycled view takes on the correct state when it is bound again.
 */
package com.branezo.module.mine.cardbag.coupon

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.layout.ExpandableLayout
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.mine.R
import com.branezo.network.entity.CouponInfo

open class Adapter(data: MutableList<CouponInfo>?) : BaseQuickAdapter<CouponInfo, BaseViewHolder>(R.layout.mine_card_bag_coupon_content_item, data) {
    /**
     * The lookup relies on CouponInfo's equals and hashCode; a coupon missing from the map counts
     * as collapsed.
     */
    private val expandStates = HashMap<CouponInfo, Boolean>()

    override fun convert(vh: BaseViewHolder, item: CouponInfo) {

        val expandLayout = vh.getView<ExpandableLayout>(R.id.expandLayout)
        // Set without animation on every bind, since a reused view may still show another coupon's
        // state.
        if (expandStates[item] == true){
            expandLayout.expand(false)
        }else{
            expandLayout.collapse(false)
        }
        vh.getView<View>(R.id.t4).setOnClickListener {
            expandLayout.toggle()
            // Read back after the toggle so the map holds the state the layout actually ended in.
            expandStates[item] = expandLayout.isExpanded
        }

        val couponTitle = vh.getView<TextView>(R.id.tvCouponTitle)
        couponTitle.text = item.title

        val couponRule = vh.getView<TextView>(R.id.tvCouponRule)
        // A mincost below amount gets the no-threshold text: mincost 0 and amount 10 give that
        // text with 10, while mincost 50 and amount 10 give the spend-50-save-10 text. toInt drops
        // any fraction.
        couponRule.text = if (item.mincost < item.amount) {
            String.format("无门槛优惠券，立减%s", item.amount.toInt().toString())
        } else {
            String.format("消费满%s立减%s", item.mincost.toInt().toString(), item.amount.toInt().toString())
        }

        val tvAmount = vh.getView<TextView>(R.id.tvAmount)
        tvAmount.text = String.format("￥%s", item.amount.toInt().toString())

        val tvExpiry = vh.getView<TextView>(R.id.tvExpiry)
        tvExpiry.text = String.format("有效期至%s", DateUtils.dateToString(item.endDate, DateStyle.YYYY_MM_DD))
    }

}
