/*
 * Builds CC requests for the mall component's entry, product and order screens, using the names
 * from MallCC and MallConstant. Each one only builds the request and does not run it.
 */
package com.branezo.router.mall

import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC

fun callMallEntryActivity(activity: FragmentActivity): CC {
    return CC.obtainBuilder(MallCC.ComponentName)
            .setActionName(MallCC.ActionNameGotoMallEntryActivity)
            .setContext(activity)
            .build()
}

/**
 * The product ID goes under MallCC.PARAM_PRODUCT_ID, so the receiver has to read that same key.
 */
fun callMallProductHomeActivity(activity: FragmentActivity, productID: String): CC {
    return CC.obtainBuilder(MallCC.ComponentName)
            .setActionName(MallCC.ActionNameGotoMallProductHomeActivity)
            .addParam(MallCC.PARAM_PRODUCT_ID,productID)
            .setContext(activity)
            .build()
}

/**
 * TabIndex lets lint reject values outside 0–4 at compile time, but nothing checks the value at
 * runtime before it is added as a parameter.
 */
fun callMallOrderActivity(activity: FragmentActivity, @MallConstant.Order.TabIndex tabIndex:Int):CC{
    return CC.obtainBuilder(MallCC.ComponentName).setActionName(MallCC.ActionNameGotoMallOderActivity)
            .addParam(MallConstant.Order.ORDER_ACTIVITY_EXTRA_TAB_INDEX,tabIndex)
            .setContext(activity)
            .build()
}
