/*
 * Draws an order row's action buttons, right-aligned in a horizontal LinearLayout. Both
 * constructors inflate the same layout and register this view as the click listener for all six
 * buttons. bind maps an order's status and isEvaluate flag to the subset of buttons that stays
 * visible. visible hides everything first, so each bind fully replaces the previous state.
 */
package com.branezo.module.mine.order

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.branezo.module.mine.R
import com.branezo.module.mine.order.evaluate.EvaluateActivity
import kotlinx.android.synthetic.main.mine_order_operation.view.*

class OrderOperationView : LinearLayout, View.OnClickListener {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        gravity = Gravity.END

        // The layout is attached to this view, so the synthetic button references below resolve
        // only after this call.
        inflate(context, R.layout.mine_order_operation, this)
        tvCancel.setOnClickListener(this)
        tvDelete.setOnClickListener(this)
        tvAdditionalEvaluate.setOnClickListener(this)
        tvPayment.setOnClickListener(this)
        tvConfirmReceipt.setOnClickListener(this)
        tvEvaluate.setOnClickListener(this)
    }

    // Only the evaluate button starts an activity; clicks on the other five buttons match no
    // branch.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvEvaluate -> {
                context.startActivity(Intent(context, EvaluateActivity::class.java))
            }
        }
    }

    // A null entity returns early and leaves the buttons as they were.
    fun bind(orderEntity: OrderEntity?) {
        if (orderEntity == null) {
            return
        }
        // Status 1 shows cancel and payment, 2 shows cancel, and 3 shows confirm receipt. Status 0
        // shows delete plus either additional evaluate or evaluate, depending on isEvaluate, and
        // -1 shows only delete. Any other status leaves the previous visibility.
        when (orderEntity.status) {
            1 -> {
                visible(tvCancel, tvPayment)
            }
            2 -> {
                visible(tvCancel)
            }
            3 -> {
                visible(tvConfirmReceipt)
            }
            0 -> {
                if (orderEntity.isEvaluate) {
                    visible(tvDelete, tvAdditionalEvaluate)
                } else {
                    visible(tvDelete, tvEvaluate)
                }
            }
            -1 -> {
                visible(tvDelete)
            }
        }
    }

    // Every button is hidden first, then only the passed views are shown. For example,
    // visible(tvDelete, tvEvaluate) leaves exactly those two visible. The checks skip assignments
    // when the visibility already matches.
    private fun visible(vararg views: View) {
        if (tvCancel.visibility != View.GONE) tvCancel.visibility = View.GONE
        if (tvDelete.visibility != View.GONE) tvDelete.visibility = View.GONE
        if (tvAdditionalEvaluate.visibility != View.GONE) tvAdditionalEvaluate.visibility = View.GONE
        if (tvPayment.visibility != View.GONE) tvPayment.visibility = View.GONE
        if (tvConfirmReceipt.visibility != View.GONE) tvConfirmReceipt.visibility = View.GONE
        if (tvEvaluate.visibility != View.GONE) tvEvaluate.visibility = View.GONE

        for (view in views) {
            if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
        }
    }
}
