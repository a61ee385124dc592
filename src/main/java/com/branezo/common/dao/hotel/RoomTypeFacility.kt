/*
 * One room-type facility with an ID, two names and an integer priority.
 */
package com.branezo.common.dao.hotel

data class RoomTypeFacility(val ID: Long, val name: String,
                            val nameNotice: String, val Priority: Int)
