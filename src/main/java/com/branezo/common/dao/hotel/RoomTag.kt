/*
 * A room label with a required title and an optional color string.
 */
package com.branezo.common.dao.hotel

data class RoomTag(val color: String?, val title: String)
