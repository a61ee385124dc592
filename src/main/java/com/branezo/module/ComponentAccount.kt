/*
 * Answers CC component calls for account screens by mapping the action name to an activity:
 * "login" starts LoginActivity through launchActivityWait4Result, "register" and "reset_password"
 * use launchActivity, and any other action returns false.
 */
package com.branezo.module

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.module.account.LoginActivity
import com.branezo.module.account.RegisterActivity
import com.branezo.module.account.ResetPasswordActivity
import com.branezo.router.launchActivity
import com.branezo.router.launchActivityWait4Result

class ComponentAccount : IComponent {

    override fun getName(): String = "com.branezo.component.account"

    override fun onCall(cc: CC): Boolean {
        return when (cc.actionName) {
            "login" -> launchActivityWait4Result(cc, LoginActivity::class.java)
            "register" -> launchActivity(cc, RegisterActivity::class.java)
            "reset_password" -> launchActivity(cc, ResetPasswordActivity::class.java)
            else -> false
        }
    }
}
