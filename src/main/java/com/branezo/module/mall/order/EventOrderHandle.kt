/*
 * Event carrying an order and what happened to it, StatusChange (0) or Delete (1), with Type
 * limiting the int to those constants at compile time.
 */
package com.branezo.module.mall.order

import androidx.annotation.IntDef

import com.branezo.module.mall.api.entity.MallOrder

import kotlin.annotation.AnnotationRetention

data class EventOrderHandle(@Type val type: Int, val order: MallOrder) {
    @IntDef(StatusChange, Delete)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        const val StatusChange = 0
        const val Delete = 1
    }
}
