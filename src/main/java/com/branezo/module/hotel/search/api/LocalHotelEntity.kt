package com.branezo.module.hotel.search.api

import android.text.SpannedString

/**
 * 酒店实体类
 */
data class LocalHotelEntity(
        var spanLabels: SpannedString? = null,//酒店标签
        var span: SpannedString? = null,//酒店名称
        val hotelEntity: HotelEntity//具体酒店信息
)
