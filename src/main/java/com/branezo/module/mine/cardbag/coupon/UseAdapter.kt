/*
 * Renders each coupon as a list row showing its title, a discount rule, the amount, the expiry
 * date and a checkbox that mirrors the item's checked flag. Whether a row's detail section is
 * expanded is stored per coupon in a map, so a reused row view gets the right expanded or
 * collapsed state each time it is bound.
 */
package com.branezo.module.mine.cardbag.coupon

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.layout.ExpandableLayout
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.CheckableEntity
import com.branezo.module.mine.R
import com.branezo.network.entity.CouponInfo

class UseAdapter(data: MutableList<CheckableEntity<CouponInfo>>?) :
    BaseQuickAdapter<CheckableEntity<CouponInfo>, BaseViewHolder>(R.layout.mine_card_bag_coupon_content_item, data) {

    /**
     * Keyed by the coupon object, so lookups depend on how CouponInfo compares for equality; a
     * missing entry is treated as collapsed.
     */
    val expandStates = HashMap<CouponInfo, Boolean>()

    override fun convert(holder: BaseViewHolder, item: CheckableEntity<CouponInfo>) {
        val expandLayout = holder.getView<ExpandableLayout>(R.id.expandLayout)
        val coupon = item.entity
        val state = expandStates[coupon]
        // Row views are recycled, so the stored state must be applied on every bind. Otherwise a
        // row would keep whatever state the previous coupon left on that view.
        if (null != state && state) {
            expandLayout.expand(false)
        } else {
            expandLayout.collapse(false)
        }

        // Toggle first, then record the resulting state, so the map always matches what the layout
        // shows.
        holder.getView<View>(R.id.t4).setOnClickListener {
            expandLayout.toggle()
            // 设置是否展开
            expandStates[coupon] = expandLayout.isExpanded
        }
        holder.getView<TextView>(R.id.tvCouponTitle).text = coupon.title
        val tvRule = holder.getView<TextView>(R.id.tvCouponRule)
        // A minimum spend lower than the amount counts as no threshold. For mincost 0 and amount
        // 10 this shows the no-threshold text with 10. For mincost 100 and amount 10 it shows
        // spend 100, save 10. toInt drops any fraction.
        if (coupon.mincost < coupon.amount) {
            // 无门槛
            tvRule.text = "无门槛优惠券，立减%s".format(coupon.amount.toInt())
        } else {
            tvRule.text = "消费满%s立减%s".format(coupon.mincost.toInt(), coupon.amount.toInt())
        }
        holder.getView<TextView>(R.id.tvAmount).text = "￥%s".format(coupon.amount.toInt())
        holder.getView<TextView>(R.id.tvExpiry).text =
            "有效期至%s".format(DateUtils.dateToString(coupon.endDate, DateStyle.YYYY_MM_DD))

        val checkbox = holder.getView<CheckBox>(R.id.checkbox)
        // Forces the checkbox to show in this list whatever visibility the layout gave it.
        if (checkbox.visibility != View.VISIBLE) {
            checkbox.visibility = View.VISIBLE
        }
        checkbox.isChecked = item.checked
    }
}
