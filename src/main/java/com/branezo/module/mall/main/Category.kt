/*
 * Describes one category returned by the service, with its brands nested.
 */
package com.branezo.module.mall.main

open class Category(
        val ID:String,
        val Name: String,
        val ParentID: String?,
        val Sort: Int,
        val Img: String,
        val Brands: List<Brand>
)
