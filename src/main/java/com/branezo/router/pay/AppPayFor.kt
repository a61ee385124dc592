/*
 * Source-retained IntDef annotation whose companion holds the payment-purpose codes. Lint accepts
 * only these eight values where a parameter or property is marked @AppPayFor.
 */
package com.branezo.router.pay

import androidx.annotation.IntDef

@IntDef(AppPayFor.ROOM, AppPayFor.SHOP, AppPayFor.MALL_SHOP, AppPayFor.WALLET_CASH_PLEDGE, AppPayFor.WALLET_RECHARGEABLE, AppPayFor.BUY_EXPECARD, AppPayFor.BUY_VIPCARD, AppPayFor.PAY_ANCILLARY_PRODUCT)
@Retention(AnnotationRetention.SOURCE)
annotation class AppPayFor {
    companion object {
        const val ROOM = 0
        const val SHOP = 1
        const val MALL_SHOP = 2

        /**
         * The codes are not contiguous: 3 through 9 are unused, and this group starts at 10.
         */
        const val WALLET_CASH_PLEDGE = 10
        const val WALLET_RECHARGEABLE = 11
        const val BUY_EXPECARD = 12
        const val BUY_VIPCARD = 13

        const val PAY_ANCILLARY_PRODUCT = 14
    }
}
