@file:JvmName("ApiResponseKt")

package com.branezo.network.entity

fun <T : List<*>> ApiResponse<T>.nextPageKey(): Int? {
    return this.takeIf {
        it.Data != null && it.Data?.isEmpty() != true
                && it.PageParm != null && it.PageParm!!.PageCount != 0
                && it.PageParm!!.PageIndex != it.PageParm!!.PageCount
    }?.let { it.PageParm!!.PageIndex + 1 }
}
