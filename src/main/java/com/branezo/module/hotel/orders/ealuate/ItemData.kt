package com.branezo.module.hotel.orders.ealuate

import com.branezo.module.hotel.booking.OrderRoom

/**
 * Unlike EvaluateRequest, IsAnonymity here defaults to 0 and ImgList is non-null.
 */
data class ItemData(
        var TxtContent: String,
        var Score: Float,

        var ImgList: List<String>,
        val room: OrderRoom,
        var IsAnonymity: Int = 0
)
