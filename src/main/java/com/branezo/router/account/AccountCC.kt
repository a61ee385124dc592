/*
 * Component name and action strings used by the AccountCCKt builders, so caller and component
 * agree on routing keys.
 */
package com.branezo.router.account

class AccountCC {

    companion object {
        const val ComponentName = "com.branezo.component.account"
        const val Action_Register = "register"
        const val Action_Login = "login"
        const val Action_Reset_Password = "reset_password"
        const val Action_Get_Login_Info = "get_login_info"
    }
}
