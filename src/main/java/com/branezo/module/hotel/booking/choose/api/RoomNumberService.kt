/*
 * Retrofit interface whose single call sends a RequestAllRoomState as the POST body and returns
 * the parsed room-list response as a Flowable.
 */
package com.branezo.module.hotel.booking.choose.api

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface RoomNumberService
{
    //  选择房间 会决定时间段, 时间作为2个参数回传给服务器
    @POST("Room/GetRoomListByDate")
    fun getHotelRoomsState(@Body request: RequestAllRoomState): Flowable<ApiResponse<List<RoomInfo>>>
}
