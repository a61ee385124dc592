/*
 * Extension builders that create CC requests to the mine component with the calling activity as
 * context. They return the CC without starting it.
 */
package com.branezo.router.mine

import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC

/**
 * The card code is sent under MineCC.param_cardcode.
 */
fun FragmentActivity.callShowAllVipCardActivity(cardCode: String): CC {
    return CC.obtainBuilder(MineCC.ComponentName)
            .setActionName(MineCC.callShowAllVipCardActivity)
            .addParam(MineCC.param_cardcode, cardCode)
            .setContext(this)
            .build()
}


fun FragmentActivity.gotoImprovedInfoActivity(): CC {
    return CC.obtainBuilder(MineCC.ComponentName)
            .setActionName(MineCC.ImprovedInfo)
            .setContext(this)
            .build()

}
