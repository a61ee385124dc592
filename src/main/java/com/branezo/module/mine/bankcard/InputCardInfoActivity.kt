/*
 * Second step of adding a bank card, where the user enters a phone number. The next button follows
 * whether the phone field has text, and a tip icon explains the number through a toast until the
 * field's focus changes. The footer renders the service agreement from HTML, and next opens
 * InputVerifyActivity.
 */
package com.branezo.module.mine.bankcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.jakewharton.rxbinding3.widget.RxTextView
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import com.branezo.view.ClearEditTextView
import io.reactivex.functions.Consumer

class InputCardInfoActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_bankcard_add_card_info)
        init()
    }

    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
            "填写银行卡信息",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick(): Unit = this@InputCardInfoActivity.finish()
            }
        )
        val inputPhone = findViewById<ClearEditTextView>(R.id.inputPhone)
        // textChanges emits the current text at subscribe time, so the button starts disabled for
        // an empty field.
        RxTextView
            .textChanges(inputPhone)
            .autoDisposeWith(this)
            .subscribe(Consumer {
                findViewById<Button>(R.id.btnNext).isEnabled = it.isNotEmpty()
            })

        // Fires on both gaining and losing focus. Nothing here shows the tip again, so once hidden
        // it stays hidden for this activity instance.
        inputPhone.setOnFocusChangeListener { _, _ ->
            findViewById<ImageView>(R.id.imageTip).visibility = View.GONE
        }

        findViewById<Button>(R.id.btnNext).setOnClickListener(this)
        findViewById<ImageView>(R.id.imageTip).setOnClickListener(this)

        findViewById<TextView>(R.id.tvTip).apply {
            text = HtmlCompat.fromHtml(
                getString(R.string.text_service_agreement),
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                null,
                null
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageTip -> toast("手机号说明")
            R.id.btnNext -> startActivity(Intent(this, InputVerifyActivity::class.java))
        }
    }
}
