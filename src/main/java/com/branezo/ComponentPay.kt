/*
 * Routes CC calls to payment screens by action name: "1" opens PayActivity and "2" opens
 * RechargeActivity, each waiting for a result. Other names return false.
 */
package com.branezo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.module.pay.PayActivity
import com.branezo.module.pay.RechargeActivity
import com.branezo.router.launchActivityWait4Result

class ComponentPay : IComponent {

    override fun getName(): String {
        return "com.branezo.component.pay"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "1" -> {
                return launchActivityWait4Result(cc, PayActivity::class.java)
            }
            "2" -> {
                return launchActivityWait4Result(cc, RechargeActivity::class.java)
            }
        }
        return false
    }
}
