/*
 * Request body asking for one page of push items of one type in one city.
 */
package com.branezo.module.main.home

import com.branezo.network.entity.BaseRequest

data class FetchParam(
    val UserID: Long,
    val CityName: String,
    val PushTypeID: String,
    val PageIndex: Int,
    val PageSize: Int
) : BaseRequest()
