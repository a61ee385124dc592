/*
 * First step of adding a bank card: the next button is enabled only while the card-number field
 * holds text, and tapping it opens InputCardInfoActivity. The text subscription is passed this
 * activity through autoDisposeWith.
 */
package com.branezo.module.mine.bankcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.jakewharton.rxbinding3.widget.RxTextView
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import com.branezo.view.ClearEditTextView
import io.reactivex.functions.Consumer

class AddActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_bankcard_add)
        init()
    }

    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
            "添加银行卡",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick(): Unit = this@AddActivity.finish()
            }
        )
        // RxBinding's textChanges emits the current text on subscribe, so the button starts
        // disabled when the field is empty and then follows every edit.
        RxTextView
            .textChanges(findViewById<ClearEditTextView>(R.id.inputBankCard))
            .autoDisposeWith(this)
            .subscribe(Consumer {
                findViewById<Button>(R.id.btnNext).isEnabled = it.isNotEmpty()
            })
        findViewById<Button>(R.id.btnNext).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnNext -> startActivity(Intent(this, InputCardInfoActivity::class.java))
        }
    }
}
