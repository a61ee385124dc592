/*
 * Builds CC requests for the pay component's payment and recharge actions. Both send a PaymentInfo
 * Parcelable under the key "paymentInfo", and neither starts the call.
 */
package com.branezo.router.pay

import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC

fun callPayActivity(activity: FragmentActivity, paymentInfo: PaymentInfo): CC {
    return CC.obtainBuilder(PayCC.ComponentName)
            .setContext(activity)
            .setActionName(PayCC.ActionNameGotoPayActivity)
            .addParam("paymentInfo",paymentInfo)
            .build()
}

/**
 * Differs from callPayActivity only in its action name and in using the receiver activity as
 * context.
 */
fun FragmentActivity.callRechargeActivity(paymentInfo: PaymentInfo): CC {
    return CC.obtainBuilder(PayCC.ComponentName)
            .setContext(this)
            .setActionName(PayCC.ActionNameGotoRechargeActivity)
            .addParam("paymentInfo",paymentInfo)
            .build()
}
