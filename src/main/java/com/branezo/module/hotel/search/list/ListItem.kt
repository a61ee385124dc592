/*
 * Base row model; type holds one of three constants, which ListAdapter returns as the view type
 * and the Type annotation checks against.
 */
package com.branezo.module.hotel.search.list

import androidx.annotation.IntDef

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

open class ListItem(var type: Int) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(value = [TypeEmpty, TypeHotel, TypeCondition])
    annotation class Type

    companion object {
        const val TypeEmpty = 0
        const val TypeHotel = 1
        const val TypeCondition = 2
    }
}
