/*
 * Base class for order-list rows; its integer type selects the row kind.
 */
package com.branezo.module.hotel.orders.list

import androidx.annotation.IntDef

open class BaseItem  (val type: Int) {

    /**
     * Source-only annotation that limits marked Int values to the five TYPE_ constants for lint
     * checks.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
            TYPE_SECTION, TYPE_ITEM,
            TYPE_ALL_LOADED, TYPE_EMPTY, TYPE_ERROR
    )
    annotation class Type

    companion object {
        const val TYPE_SECTION = 0
        const val TYPE_ITEM = 1
        const val TYPE_ALL_LOADED = 2
        const val TYPE_EMPTY = 3
        const val TYPE_ERROR = 4
    }
}
