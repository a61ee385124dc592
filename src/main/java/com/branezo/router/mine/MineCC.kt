/*
 * Names the mine component, its two action strings and the card-code parameter key used by
 * MineCCKt.
 */
package com.branezo.router.mine

class MineCC {
    companion object {

        const val ComponentName = "com.branezo.component.mine"

        const val param_cardcode = "param_cardcode"

        const val callShowAllVipCardActivity = "callShowAllVipCardActivity"

        const val ImprovedInfo = "ImprovedInfo"
    }
}
