/*
 * Login gate for activities and fragments. It reads the stored user and passes it to the callback
 * at once, or opens login first. When the login call returns, the user is read again and passed
 * on.
 */
@file:JvmName("BaseActivityKt")

package com.branezo.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponentCallback
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.account.User
import com.branezo.router.account.gotoLoginActivity

/**
 * 检测是否登陆，若未登录则进入登录流程
 */
fun FragmentActivity.checkAndLoginIfNeed(callback: (user: User?) -> Unit) {
    val user = AppDatabase.database.accountDao().user
    if (user == null) {
        gotoLoginActivity().callAsyncCallbackOnMainThread(object : IComponentCallback {
            override fun onResult(cc: CC?, result: CCResult?) {
                // The user is read again after login, so the callback gets null if login stored no
                // user.
                val user = AppDatabase.database.accountDao().user
                callback(user)
            }

        })

    } else {
        callback(user)
    }
}

/**
 * 检测是否登陆，若未登录则进入登录流程
 */
fun Fragment.checkAndLoginIfNeed(callback: (user: User?) -> Unit) {
    requireActivity().checkAndLoginIfNeed(callback)
}
