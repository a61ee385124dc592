/*
 * Order payment screen that shows the amount and description from the passed PaymentInfo and, when
 * WeChat pay is selected, asks the base view model for a prepay order.
 */
package com.branezo.module.pay

import android.os.Bundle
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import com.renrerel.kotlinx.text.formatString
import com.branezo.view.AppToolbar

class PayActivity : BasePayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, so the base class has already read the payment info and
        // started observing before views exist.
        setContentView(R.layout.pay_order_payment)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("订单支付", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        findViewById<Button>(R.id.btnConfirmPayment).setOnClickListener {
            // Only the WeChat option issues a request; the other ids, or no selection, do nothing.
            when (findViewById<RadioGroup>(R.id.radioPayType).checkedRadioButtonId) {
                R.id.radioWxPay -> {
                    mViewModel.requestWxPrePay()
                }
                R.id.radioAliPay -> {

                }
                R.id.radioUnionPay -> {

                }
            }

        }


        // Formatted once and reused for the button text and the amount label.
        val payAmountText = mPaymentInfo.payAmount.formatString(0)
        findViewById<Button>(R.id.btnConfirmPayment).text = String.format("确认支付 ¥%s", payAmountText)
        findViewById<TextView>(R.id.money).text = String.format("¥%s", payAmountText)
        findViewById<TextView>(R.id.describe).text = mPaymentInfo.description


    }


}
