/*
 * A custom ConstraintLayout that inflates its own content on construction and shows a price
 * breakdown for an order preview: default total, selected total, final amount and a per-supply
 * list. Each constructor runs init, which inflates the layout, makes a tap hide the view and wires
 * the list to a lazily created inner adapter. bindViews fills the totals from a
 * SuppliesOrderPreviewResponse and hands the same response to the adapter, which keeps the nights
 * count for its rows.
 */
package com.branezo.module.hotel.booking.product

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.repo.SuppliesOrderDetailInfo
import com.branezo.module.hotel.booking.product.repo.SuppliesOrderPreviewResponse
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.hotel_booking_product_details_view.view.*

class DetailsView : ConstraintLayout, LayoutContainer {

    private val mAdapter by lazy {
        CustomAdapter()
    }

    // Returning this view lets synthetic accessors such as details_recyclerView find children
    // inside it.
    override val containerView: View?
        get() = this

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Must run before details_recyclerView is touched below, since the child views only exist
        // once the layout is inflated into this view.
        ConstraintLayout.inflate(context, R.layout.hotel_booking_product_details_view, this)
        // Tapping the view hides it
        setOnClickListener {
            if (visibility != View.GONE) {
                visibility = View.GONE
            }
        }

        details_recyclerView.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

    }

    // A null response leaves every field unchanged.
    fun bindViews(data: SuppliesOrderPreviewResponse?) {
        data?.apply {

            details_tv_remain_total.text = resources.getString(
                R.string.base_currency_format_with_symbol,
                defaultPrice.formatString()
            )

            details_tv_selected_total.text =
                String.format("%d晚，共 ￥ %s", this.nights, this.selectedPrice.formatString())

            // A positive refund is shown with a minus sign before the amount. Otherwise
            // moneyNeedPay is shown as it is.
            details_tv_final_total.text = if (moneyNeedRefund > 0f) {
                String.format(
                    "￥-%s",
                    moneyNeedRefund.formatString()
                )
            } else if (moneyNeedPay > 0f) {
                String.format(
                    "￥%s",
                    moneyNeedPay.formatString()
                )
            } else {
                String.format(
                    "￥%s",
                    moneyNeedPay.formatString()
                )
            }

            mAdapter.bindNewData(data)
        }
    }

    inner class CustomAdapter : BaseQuickAdapter<SuppliesOrderDetailInfo, BaseViewHolder>(
        R.layout.hotel_booking_product_details_view_item
    ) {

        /**
         * Read by convert for every row, so it has to hold the current count before rows are
         * bound.
         */
        private var nights: Int = 0


        /**
         * Stores nights first and only then replaces the list, so rows bound after setNewData use
         * the new count.
         */
        fun bindNewData(data: SuppliesOrderPreviewResponse) {
            nights = data.nights
            this.setNewData(data.suppliesOrderDetail)
        }

        override fun convert(vh: BaseViewHolder, item: SuppliesOrderDetailInfo) {
            vh.getView<TextView>(R.id.tvProductName)
                .text = SpannableStringBuilder().run {
                this.append(item.suppliesName)
                val sizeSpan =
                    RelativeSizeSpan(0.9f)
                val start = this.length
                this.append(" x " + item.quantity)
                this.setSpan(sizeSpan, start, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                SpannedString(this)
            }
            vh.getView<TextView>(R.id.tvProductPrice).apply {
                // For nights = 3 the text starts with "3晚 x " and ends with the item price run
                // through the currency resource format.
                text = "${nights}晚 x ${resources.getString(
                    R.string.base_currency_format_with_symbol,
                    item.price.formatString()
                )}"
            }
        }
    }
}
