/*
 * Defines the order screen's extra key and its tab indices, and a TabIndex annotation that limits
 * int arguments to those tabs.
 */
package com.branezo.router.mall

import androidx.annotation.IntDef

class MallConstant {
    class Order {
        companion object {
            const val ORDER_ACTIVITY_EXTRA_TAB_INDEX = "OrderActivityExtraTabIndex"

            /**
             * ALL is tab 0, and the other tabs use the same numbers as the matching
             * MallOrderStatus codes 1–4.
             */
            const val ALL = 0
            const val UNPAID = 1
            const val PENDING_DELIVERY = 2
            const val DISPATCHED = 3
            const val COMPLETED = 4

        }

        /**
         * SOURCE retention means only lint sees this annotation, and it is gone from the compiled
         * class.
         */
        @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
        @IntDef(ALL, UNPAID, PENDING_DELIVERY, DISPATCHED, COMPLETED)
        annotation class TabIndex
    }


}
