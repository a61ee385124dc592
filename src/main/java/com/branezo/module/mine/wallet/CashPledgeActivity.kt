/*
 * Shows the deposit screen with a titled toolbar, and tapping the toolbar's back button finishes
 * the activity. init must run after setContentView because it looks up the toolbar in that layout.
 */
package com.branezo.module.mine.wallet

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class CashPledgeActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_wallet_cash_pledge)
        init()
    }


    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("我的押金", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
    }
}
