/*
 * Retrofit service for hotel details, room types and user orders. Each call POSTs a request object
 * as the JSON body and emits the server reply as an ApiResponse through a Flowable. Order lookup
 * by number and paged queries both yield OrderInfo.
 */
package com.branezo.module.hotel.api

import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.module.hotel.home.api.RequestHotelIntro
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IOrderService {
    @POST("Hotel/GetHotelInfo")
    fun fetchHotelIntro(@Body request: RequestHotelIntro):
            Flowable<ApiResponse<Hotel>>

    @POST("UserOrder/GetOrderByNO")
    fun fetchByOrderNumber(@Body orderDetail: RequestOrderDetailsByOrderNumber):
            Flowable<ApiResponse<OrderInfo>>

    @POST("Hotel/GetRoomTypeInfo")
    fun fetchRoomInfoByRoomTypeId(@Body requestBody: FetchRoomInfoByRoomTypeId):
            Flowable<ApiResponse<HotelRoomType>>

    @POST("UserOrder/FindOrderByPage")
    fun queryOrderByPage(@Body requestBody: RequestOrderByPage):
            Flowable<ApiResponse<List<OrderInfo>>>

    /**
     * Cancel and delete share the CancelOrderRequest body, so a delete also carries CancelReason,
     * which defaults when not given. Cancel returns a Boolean, while delete returns Unit.
     */
    @POST("UserOrder/CancelOrder")
    fun cancelOrder(@Body requestBody: CancelOrderRequest):
            Flowable<ApiResponse<Boolean>>

    @POST("UserOrder/DelOrder")
    fun deleteOrder(@Body requestBody: CancelOrderRequest):
            Flowable<ApiResponse<Unit>>

}
