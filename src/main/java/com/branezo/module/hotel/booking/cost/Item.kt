/*
 * Base for every list row; its type code drives which provider renders the row.
 */
package com.branezo.module.hotel.booking.cost

open class Item(val type: Int) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val RoomRateTitle = 0
        const val RoomRateItem = 1
        const val Total = 2
        const val Divider = 3
    }
}
