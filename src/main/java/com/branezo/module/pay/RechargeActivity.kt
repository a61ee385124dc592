/*
 * Wallet top-up screen with nine preset amount tiles that act as a single-choice group, a label
 * showing the chosen amount, and a confirm button. The button requests a WeChat prepay order for
 * that amount through the base view model. Tile clicks go through checked, which updates both the
 * tiles and mAmount, so the button sends the amount last shown.
 */
package com.branezo.module.pay

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.TextView
import com.renrerel.kotlinx.text.formatString
import com.branezo.view.AppToolbar

class RechargeActivity : BasePayActivity() {

    /**
     * Starts at 1000, matching the tile selected in init, so confirming without a tap requests
     * 1000.
     */
    private var mAmount: Float = 1000f
    /**
     * Must be filled before checked runs, since checked only updates tiles in this list.
     */
    private val mViews: MutableList<CheckedTextView> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pay_wallet_recharge)
        init()
    }


    private fun init() {

        findViewById<AppToolbar>(R.id.appToolbar).init("我要充值", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })


        mViews += findViewById<CheckedTextView>(R.id.tv1)
        mViews += findViewById<CheckedTextView>(R.id.tv2)
        mViews += findViewById<CheckedTextView>(R.id.tv3)
        mViews += findViewById<CheckedTextView>(R.id.tv4)
        mViews += findViewById<CheckedTextView>(R.id.tv5)
        mViews += findViewById<CheckedTextView>(R.id.tv6)
        mViews += findViewById<CheckedTextView>(R.id.tv7)
        mViews += findViewById<CheckedTextView>(R.id.tv8)
        mViews += findViewById<CheckedTextView>(R.id.tv9)


        // Selects the first tile at start so the check marks and label agree with mAmount's
        // initial value.
        checked(findViewById(R.id.tv1), 1000f)

        findViewById<CheckedTextView>(R.id.tv1).apply {
            setOnClickListener {
                checked(this, 1000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv2).apply {
            setOnClickListener {
                checked(this, 2000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv3).apply {
            setOnClickListener {
                checked(this, 3000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv4).apply {
            setOnClickListener {
                checked(this, 4000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv5).apply {
            setOnClickListener {
                checked(this, 5000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv6).apply {
            setOnClickListener {
                checked(this, 6000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv7).apply {
            setOnClickListener {
                checked(this, 7000f)
            }
        }
        findViewById<CheckedTextView>(R.id.tv8).apply {
            setOnClickListener {
                checked(this, 8000f)
            }
        }
        // The ninth tile maps to 10000, not 9000: tapping it sets mAmount to 10000f and the label
        // to that amount.
        findViewById<CheckedTextView>(R.id.tv9).apply {
            setOnClickListener {
                checked(this, 10000f)
            }
        }

        findViewById<Button>(R.id.confirmPayment).setOnClickListener {
            mViewModel.requestWxPrePay(amount = mAmount)
        }


    }

    /**
     * Checks only the tile equal to view and unchecks the rest, then stores amount and rewrites
     * the label. For example, tapping tv3 checks only tv3 and sets mAmount to 3000f.
     */
    private fun checked(view: View, amount: Float) {
        mViews.forEach {
            it.isChecked = it == view
        }
        this.mAmount = amount
        findViewById<TextView>(R.id.tvPayAmount).text = String.format("支付金额：%s元", amount.formatString(0))
    }


}
