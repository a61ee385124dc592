/*
 * Shows the order confirmation screen for the products passed in as a WrapSubmit extra, lists them
 * and computes the amount due. initView runs after setContentView because it binds the layout's
 * views, builds the list adapter and fills the subtotal and total labels. The submit button opens
 * the payment component through callPayActivity and receives the result on the main thread.
 */
package com.branezo.module.hotel.shop.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.shop.adapter.SubmitOrderAdapter
import com.branezo.module.hotel.shop.entity.WrapSubmit
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity
import com.branezo.view.AppToolbar

import kotlinx.android.synthetic.main.hotel_shop_submit_order.*

import java.math.BigDecimal
import java.util.Locale

class SubmitOrderActivity : BaseActivity(), View.OnClickListener {
    /**
     * Float copy of the exact BigDecimal total, set in initView. The total label is formatted from
     * this copy, not from the exact sum.
     */
    private var mTotalToPay: Float = 0.toFloat()

    private val wrapSubmit: WrapSubmit? by lazy {
        intent.getParcelableExtra<WrapSubmit>("wrapSubmit")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_shop_submit_order)
        initView()
    }

    private fun initView() {
        submit.setOnClickListener(this)
        (appToolbar as AppToolbar).init("确认订单", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        submitOrderProductRecyclerView  .layoutManager = LinearLayoutManager(this)
        submitOrderProductRecyclerView  .isNestedScrollingEnabled = false
        submitOrderProductRecyclerView  .isFocusableInTouchMode = false
        val adapter = SubmitOrderAdapter(wrapSubmit!!.wrapProductsInfos)
        submitOrderProductRecyclerView  .adapter = adapter
        // Sums price × count for each item in BigDecimal. For example, 12.50 × 2 plus 3.00 × 1
        // gives 28.00, which the subtotal label shows as "￥28" after stripTrailingZeros and
        // toPlainString.
        var totalToPay = BigDecimal(0)
        for (value in wrapSubmit!!.wrapProductsInfos) {
            totalToPay = totalToPay.add(value.productEntity.price.multiply(BigDecimal(value.productEntity.count)))
        }
        mTotalToPay = totalToPay.toFloat()
        subtotal.text = String.format(Locale.CHINA, "￥%s", totalToPay.stripTrailingZeros().toPlainString())
        // Goes through the float's string form, so 28.00 becomes "28.0" and then "28". A sum that
        // a float cannot hold exactly may show different digits here than in the subtotal label.
        tvTotalToPay.text = String.format(Locale.CHINA, "￥%s", BigDecimal(mTotalToPay.toString()).stripTrailingZeros().toPlainString())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.submit -> callPayActivity(this, PaymentInfo(AppPayFor.SHOP, 99.0f, 13, "", "外卖")).callAsyncCallbackOnMainThread(object : IComponentCallback{
                override fun onResult(cc: CC?, result: CCResult) {
                    // Only a successful result is handled; any other result shows nothing.
                    if (result.isSuccess) {
                        toast("支付成功")
                    }
                }
            })
        }
    }
}
