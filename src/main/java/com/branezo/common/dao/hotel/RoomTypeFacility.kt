package com.branezo.common.dao.hotel

/**
 * Equality and copy come from all four fields.
 */
data class RoomTypeFacility(val ID: Long, val Name: String,
                            val NameNotice: String, val Priority: Int)
