/*
 * One card bag entry; classes drives its display, type its target screen.
 */
package com.branezo.module.mine.cardbag

data class CardBadEntity(
        var classesName: String,
        var classes: Int,
        var cardName: String,
        var type: Int,
        var count: Int
)
