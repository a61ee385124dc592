/*
 * Editable review state for one OrderRoom: its text, score, image list and anonymity flag, which
 * defaults to 0.
 */
package com.branezo.module.hotel.orders.ealuate

import com.branezo.module.hotel.booking.OrderRoom

data class ItemData(
        var txtContent: String,
        var score: Float,

        var imgList: List<String>,
        val room: OrderRoom,
        var isAnonymity: Int = 0
)
