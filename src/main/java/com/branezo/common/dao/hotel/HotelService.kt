/*
 * Holds one group of service names with their service type and icon.
 */
package com.branezo.common.dao.hotel

data class HotelService(val serviceNames: List<String>, val serviceType: String, val icon: String)
