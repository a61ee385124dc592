/*
 * Top level of the region tree, holding its cities; it carries no coordinates.
 */
package com.branezo.module.information.area.api

data class JsonProvince(
        val Code: Long,
        val Name: String,
        val Grouptype: Int,
        val IsHaveHotel: Boolean,
        val IsHot: Boolean,
        val AreaCode: Int,
        val Citys: List<JsonCity>
)
