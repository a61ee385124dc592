/*
 * Builds CC calls, without sending them, to the account component for register, login, password
 * reset and login info. Each uses the calling activity as context. Nothing runs until the returned
 * CC is invoked.
 */
package com.branezo.router.account

import android.app.Activity

import com.billy.cc.core.component.CC

fun Activity.callRegisterActivity(): CC {
    return CC.obtainBuilder(AccountCC.ComponentName)
        .setActionName(AccountCC.Action_Register)
        .setContext(this)
        .build()
}

fun Activity.gotoLoginActivity(@ExecuteTypeAfterLoginSucceed executeType: Int = ExecuteTypeAfterLoginSucceed.FINISH): CC {
    return CC.obtainBuilder(AccountCC.ComponentName)
        .setActionName(AccountCC.Action_Login)
        .addParam("branezo:account:extra_ExecuteTypeAfterLoginSucceed", executeType)
        .setContext(this)
        .build()
}

fun Activity.callResetPasswordActivity(): CC {
    return CC.obtainBuilder(AccountCC.ComponentName)
        .setActionName(AccountCC.Action_Reset_Password)
        .setContext(this)
        .build()
}

fun Activity.callGetLoginInfo(): CC {
    return CC.obtainBuilder(AccountCC.ComponentName)
        .setActionName(AccountCC.Action_Get_Login_Info)
        .setContext(this)
        .build()
}

/**
 * Non-extension form that always uses the default FINISH type.
 */
fun callLoginActivity(activity: Activity): CC = activity.gotoLoginActivity()
