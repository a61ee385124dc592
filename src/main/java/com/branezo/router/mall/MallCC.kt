/*
 * Names the mall component, its three action strings and the product-ID parameter key that the
 * builders in MallCCKt send.
 */
package com.branezo.router.mall

class MallCC {
    companion object {

        const val ComponentName = "com.branezo.component.mall"

        const val PARAM_PRODUCT_ID = "ProductID"

        const val ActionNameGotoMallEntryActivity = "ActionNameGotoMallEntryActivity"

        const val ActionNameGotoMallProductHomeActivity = "ActionNameGotoMallProductHomeActivity"

        /**
         * The receiving component matches on this string value, not on the constant's name.
         */
        const val ActionNameGotoMallOderActivity = "ActionNameGotoMallOrderActivity"
    }
}
