/*
 * Holds one brand's ID, display name, sort order and logo string.
 */
package com.branezo.module.mall.main

data class Brand(
        val ID: String,
        val Name: String,
        val Sort: Int,
        val Logo: String
)
