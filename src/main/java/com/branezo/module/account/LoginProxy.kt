/*
 * Implements ILogin for one fragment: showTermsOfService starts the terms activity from that
 * fragment, while loginSucceed does nothing.
 */
package com.branezo.module.account

import android.content.Intent
import com.branezo.base.BaseFragment

/**用户登录 代理实现类 , 用来实现 页面中的一些通用交互 **/
class LoginProxy(val fragment: BaseFragment) :
    ILogin {
    override fun loginSucceed() {
    }

    override fun showTermsOfService() {
        // 显示用户协议
        val intent = Intent(fragment.context, TheTermsOfServiceActivity::class.java)
        fragment.startActivity(intent)
    }
}
