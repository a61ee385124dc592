/*
 * Request body asking for one user's orders page by page, optionally filtered to given states.
 */
package com.branezo.module.hotel.api

import com.renrerel.em.RoomOrderStatus
import com.branezo.network.entity.BaseRequest

data class RequestOrderByPage(
        val UserID: Long,
        val States: List<RoomOrderStatus>?,
        val pageIndex: Int = 0,
        val pageSize: Int = 0
) : BaseRequest()
