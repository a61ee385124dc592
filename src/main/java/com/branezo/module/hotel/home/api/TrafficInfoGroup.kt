/*
 * Groups TrafficInfo entries under one transport type label and icon string.
 */
package com.branezo.module.hotel.home.api

data class TrafficInfoGroup(
    val icon: String,
    val TrafficType: String,
    val TrafficInfos: MutableList<TrafficInfo>
)
