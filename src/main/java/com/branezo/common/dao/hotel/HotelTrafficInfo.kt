/*
 * Groups the traffic entries of one traffic type under a shared icon.
 */
package com.branezo.common.dao.hotel

data class HotelTrafficInfo(val trafficInfos: List<TrafficInfo>, val trafficType: String, val icon: String)
