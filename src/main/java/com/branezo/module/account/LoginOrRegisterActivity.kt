/*
 * Shows the login/register screen and closes it as soon as the observed account user becomes
 * non-null. When the screen was started through a CC component call, it reports success or error
 * to that caller on destroy, depending on whether a user arrived.
 */
package com.branezo.module.account

import android.arch.lifecycle.Observer
import android.os.Bundle

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.gyf.barlibrary.ImmersionBar
import com.branezo.base.BaseActivity
import com.branezo.module.account.dao.Account
import com.branezo.module.account.dao.User

class LoginOrRegisterActivity : BaseActivity() {

    private var isLogged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.account_login_register_activity)

        init()
    }

    override fun setStatusBar(immersionBar: ImmersionBar) {
        immersionBar.fitsSystemWindows(false)
        super.setStatusBar(immersionBar)
    }

    private fun init() {
        // The observer is bound to this activity's lifecycle; null emissions are ignored, so only
        // a real user marks the flow as logged in.
        Account.observeUser().observe(this, Observer<User> {
            if (it != null) {
                isLogged = true
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // A missing extra becomes empty, which skips reporting, so a plain launch sends no CC
        // result.
        val ccCallId: String = intent.getStringExtra("callId") ?: ""
        if (ccCallId.isNotEmpty()) {
            CC.sendCCResult(ccCallId, if (isLogged) CCResult.success() else CCResult.error(""))
        }
    }
}
