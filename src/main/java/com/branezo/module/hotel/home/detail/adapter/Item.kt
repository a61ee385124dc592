/*
 * Base type of every detail list row, holding the integer code that the adapter uses to choose a
 * view holder and to cast the row when binding it.
 */
package com.branezo.module.hotel.home.detail.adapter

import androidx.annotation.IntDef

open class Item(@Type var type: Int) {
    companion object {
        /**
         * Each code must differ, since the adapter maps one code to one holder class and one item
         * subclass.
         */
        const val itemTypeFacilityTitle: Int = 0
        const val itemTypeFacilityType: Int = 1
        const val itemTypeFacilityItem: Int = 2
        const val itemTypeIntro = 3
        const val itemTypeTrafficHead = 4
        const val itemTypeTrafficTitle = 5
        const val itemTypeTrafficLandmark = 6
        const val itemTypeHotelAddress = 7
    }

    /**
     * This source-only IntDef lets lint flag a type value outside these eight constants, and it
     * leaves nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
            itemTypeFacilityTitle,
            itemTypeFacilityType,
            itemTypeFacilityItem,
            itemTypeIntro,
            itemTypeTrafficHead,
            itemTypeTrafficTitle,
            itemTypeTrafficLandmark,
            itemTypeHotelAddress
    )
    annotation class Type
}
