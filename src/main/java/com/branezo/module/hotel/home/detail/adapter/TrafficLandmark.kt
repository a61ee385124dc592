/*
 * Row for one traffic landmark, with an optional icon, a traffic type label and its TrafficInfo.
 */
package com.branezo.module.hotel.home.detail.adapter

import com.branezo.common.dao.hotel.TrafficInfo

data class TrafficLandmark(
        val icon: String?,
        val trafficType: String,
        val info: TrafficInfo
) : Item(Item.itemTypeTrafficLandmark)
