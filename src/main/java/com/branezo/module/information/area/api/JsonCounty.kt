/*
 * One county, the lowest level of the region tree, with optional coordinates.
 */
package com.branezo.module.information.area.api

data class JsonCounty(
        val Code: Long,
        val Name: String,
        val Grouptype: Int,
        val Longitude: Double?,
        val Latitude: Double?,
        val IsHaveHotel: Boolean,
        val AreaCode: Int,
        val IsHot: Boolean
)
