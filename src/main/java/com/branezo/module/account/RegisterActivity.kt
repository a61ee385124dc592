/*
 * Shows the registration layout and closes itself as soon as the observed account user becomes
 * non-null.
 */
package com.branezo.module.account

import android.os.Bundle
import androidx.lifecycle.Observer
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account

/**
 * 注册：RegisterFragment 的宿主，注册成功（用户已存入）后关闭
 */
class RegisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_register_activity)
        // This activity is the owner, so observing stops when it is destroyed. A null user leaves
        // the screen open.
        Account.observeUser().observe(this, Observer {
            if (it != null) finish()
        })
    }
}
