/*
 * Final step of adding a bank card, where the user enters the code sent to the phone. The next
 * button is enabled only while the code field has text. A resend label runs a countdown that
 * starts on open and can be restarted by tapping it after it ends.
 */
package com.branezo.module.mine.bankcard

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.RxTextView
import com.renrerel.rx.RxHelper
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import com.branezo.view.ClearEditTextView
import io.reactivex.functions.Consumer

class InputVerifyActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_bankcard_add_verify_phone)
        init()
    }

    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
            "验证手机号",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick(): Unit = this@InputVerifyActivity.finish()
            }
        )
        RxTextView
            .textChanges(findViewById<ClearEditTextView>(R.id.inputVerifyCode))
            .autoDisposeWith(this)
            .subscribe(Consumer {
                findViewById<Button>(R.id.btnNext).isEnabled = it.isNotEmpty()
            })
        findViewById<TextView>(R.id.tvCountDown).setOnClickListener(this)
        countdown()
    }

    /**
     * The label is disabled and greyed before the timer starts, so it cannot be tapped again
     * mid-countdown. Each value emitted by RxHelper.countdown(59) is written into the label.
     */
    private fun countdown() {
        findViewById<TextView>(R.id.tvCountDown).apply {
            isEnabled = false
            setTextColor(Color.parseColor("#A9A9AA"))
        }
        RxHelper
            .countdown(59)
            .doAfterTerminate {
                findViewById<TextView>(R.id.tvCountDown).apply {
                    isEnabled = true
                    setTextColor(Color.parseColor("#000000"))
                    text = "重发校验码"
                }
            }
            .autoDisposeWith(this)
            .subscribe(Consumer {
                findViewById<TextView>(R.id.tvCountDown).text = String.format("%d秒后重发", it)
            })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCountDown -> countdown()
        }
    }
}
