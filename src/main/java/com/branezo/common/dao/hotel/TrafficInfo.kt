/*
 * One traffic entry with an integer distance, a name and an explanation.
 */
package com.branezo.common.dao.hotel

data class TrafficInfo(val Distance: Int, val trafficExplain: String, val trafficName: String)
