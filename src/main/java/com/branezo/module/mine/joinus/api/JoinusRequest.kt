/*
 * Holds the join-application fields that JoinusService.applyJoinus sends as its request body,
 * along with whatever BaseRequest adds.
 */
package com.branezo.module.mine.joinus.api

import com.branezo.network.entity.BaseRequest

data class JoinusRequest(
    val Name: String,
    val Region: String,
    val Address: String,
    val RoomNumber: Int,
    val Contact: String,
    val ContactPhone: String,
    val ContactEmail: String,
    val HotelPicture: List<String>,
    val BusinessLicense: String,
    val UserID: Long
) : BaseRequest()
