/*
 * Paging metadata; nextPageKey compares pageIndex with pageCount to find further pages.
 */
package com.branezo.network.entity

data class PageParamEntity(
        val pageIndex: Int,
        val pageSize: Int,
        val total: Int,
        val pageCount: Int
)
