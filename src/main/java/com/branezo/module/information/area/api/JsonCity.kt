/*
 * One city from the region response, with its counties nested inside; coordinates may be absent.
 */
package com.branezo.module.information.area.api

data class JsonCity(
        val Code: Long,
        val Name: String,
        val Grouptype: Int,
        val Longitude: Double?,
        val Latitude: Double?,
        val IsHaveHotel: Boolean,
        val IsHot: Boolean,
        val AreaCode: Int,
        val Countys: List<JsonCounty>
)
