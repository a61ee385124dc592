/*
 * A pair of integer price bounds; nothing here checks that lowest is at most highest.
 */
package com.branezo.module.hotel.entity

data class RangeOfPrice(
    /** 最低价 */
    val lowest: Int,
    /** 最高价 */
    val highest: Int
)
