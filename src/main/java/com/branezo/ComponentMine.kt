/*
 * Routes CC calls to wallet VIP screens. callShowAllVipCardActivity opens the all-cards screen,
 * and ImprovedInfo opens its screen waiting for a result for the caller. Any other action returns
 * false without launching anything.
 */
package com.branezo

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.module.mine.wallet.vip.ImprovedInfoActivity
import com.branezo.module.mine.wallet.vip.all.AllCardsActivity
import com.branezo.router.launchActivity
import com.branezo.router.launchActivityWait4Result

class ComponentMine : IComponent {

    override fun getName(): String {
        return "com.branezo.component.mine"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "callShowAllVipCardActivity" -> {
                return launchActivity(cc, AllCardsActivity::class.java)
            }

            "ImprovedInfo" -> {
                return launchActivityWait4Result(cc, ImprovedInfoActivity::class.java)
            }
        }
        return false
    }
}
