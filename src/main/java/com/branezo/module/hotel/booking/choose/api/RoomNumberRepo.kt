/*
 * Thin wrapper that builds RoomNumberService through RxApi once per repo and passes room-status
 * requests to it unchanged.
 */
package com.branezo.module.hotel.booking.choose.api

import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

internal class RoomNumberRepo {

    private val mService = RxApi.createService(RoomNumberService::class.java)

    fun getHotelRoomsState(request: RequestAllRoomState): Flowable<ApiResponse<List<RoomInfo>>> {
        return mService.getHotelRoomsState(request)
    }

}
