/*
 * Names the pay component and its two actions, whose string values are "1" and "2".
 */
package com.branezo.router.pay

class PayCC {
    companion object {

        const val ComponentName = "com.branezo.component.pay"


        const val ActionNameGotoPayActivity = "1"

        const val ActionNameGotoRechargeActivity = "2"
    }
}
