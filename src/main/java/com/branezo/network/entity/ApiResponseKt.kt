/*
 * Derives the next page number from a list response's paging info.
 */
@file:JvmName("ApiResponseKt")

package com.branezo.network.entity

/**
 * Gives pageIndex + 1 only when data is non-null and non-empty, pageParm exists, pageCount is
 * nonzero and pageIndex differs from pageCount; e.g. index 2 of 5 yields 3, index 5 of 5 yields
 * null.
 */
fun <T : List<*>> ApiResponse<T>.nextPageKey(): Int? {
    return this.takeIf {
        it.data != null && it.data?.isEmpty() != true
                && it.pageParm != null && it.pageParm!!.pageCount != 0
                && it.pageParm!!.pageIndex != it.pageParm!!.pageCount
    }?.let { it.pageParm!!.pageIndex + 1 }
}
