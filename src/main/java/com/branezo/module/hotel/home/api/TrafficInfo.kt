/*
 * Describes one transport point by name, integer distance and explanatory text.
 */
package com.branezo.module.hotel.home.api

data class TrafficInfo(
    val TrafficName: String,
    val Distance: Int,
    val TrafficExplain: String
)
