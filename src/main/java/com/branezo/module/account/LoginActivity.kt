/*
 * Shows the login layout and watches the account user stream; the first non-null user counts as a
 * successful login and finishes the screen. mUser doubles as the outcome: onDestroy sends a
 * success CC result if it was set and an error result otherwise, so leaving without logging in
 * reports failure.
 */
package com.branezo.module.account

import android.os.Bundle
import androidx.lifecycle.Observer
import com.gyf.immersionbar.ImmersionBar
import com.renrerel.AppActivityManager
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.account.User
import com.branezo.router.sendErrorCCResult
import com.branezo.router.sendSuccessCCResult
import com.branezo.router.main.callAppMainActivity

/**
 * 登录
 */
class LoginActivity : BaseActivity() {

    /**
     * 当前用户
     */
    private var mUser: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_login_activity)
        init()
    }


    override fun setStatusBar(immersionBar: ImmersionBar) {
        immersionBar.fitsSystemWindows(false)
        super.setStatusBar(immersionBar)
    }

    private fun init() {
        Account.observeUser().observe(this, Observer { observerUser ->
            if (this.mUser != null) {
                return@Observer
            }
            if (observerUser != null) {
                this.mUser = observerUser
                this.doOnLoginSuccess()
            }
        })
    }


    private fun doOnLoginSuccess() {
        val manager = AppActivityManager.getAppManager()
        // 没有其他页面时打开主页
        if(manager.size()<=1){
            // A stack size of one or less means only this screen is open, so the main screen
            // starts before this one finishes.
            callAppMainActivity(this).call()
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.mUser != null) {
            sendSuccessCCResult()
        } else {
            sendErrorCCResult()
        }
    }
}
