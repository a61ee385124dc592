package com.branezo.common.dao.hotel

/**
 * Gson uses these property names as the stored JSON keys, so renaming one breaks saved rows.
 */
data class HotelService(val ServiceNames: List<String>, val ServiceType: String, val icon: String)
