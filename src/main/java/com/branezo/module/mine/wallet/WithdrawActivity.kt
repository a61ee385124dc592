/*
 * Shows the withdrawal screen. The toolbar's back button finishes the activity, and tapping the
 * bank card text opens BankCardSelectActivity. No result is read back from that screen, and the
 * layout must be set before init looks up its views.
 */
package com.branezo.module.mine.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.module.mine.bankcard.BankCardSelectActivity
import com.branezo.view.AppToolbar

class WithdrawActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_wallet_balance_withdraw)
        init()
    }


    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("提现", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })


        findViewById<TextView>(R.id.tvBackCard).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                startActivity(Intent(this@WithdrawActivity, BankCardSelectActivity::class.java))
            }

        })


    }


}
