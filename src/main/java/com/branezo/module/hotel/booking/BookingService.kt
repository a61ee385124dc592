/*
 * Retrofit endpoint declarations for booking: two calls create an order, either from a room type
 * or from specific rooms, and two compute its price in the same two ways. Each posts its parameter
 * object as the request body and emits the server reply as a Flowable of ApiResponse wrapping
 * OrderInfo.
 */
package com.branezo.module.hotel.booking

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface BookingService {
    /**
     * 创建订单
     */
    @POST("Order/CreateOrderByRoomType")
    fun createBookingOrderByRoomType(@Body param: OrderInfoByRoomType): Flowable<ApiResponse<OrderInfo>>

    /**
     * 根据房间创建订单
     */
    @POST("Order/CreateOrder")
    fun createBookingOrderByRoomNumber(@Body param: OrderInfoByRoomNumber): Flowable<ApiResponse<OrderInfo>>

    /**
     * 计算价格
     */
    @POST("Order/CalcOrderMoney")
    fun calculatingMoneyByRoomNumber(@Body param: CalculatingMoneyByRoomNumberParam): Flowable<ApiResponse<OrderInfo>>

    /**
     * 根据房型计算价格
     */
    @POST("Order/CheckOrderByRoomType")
    fun calculatingMoneyByRoomType(@Body param: CalculatingMoneyByRoomTypeParam): Flowable<ApiResponse<OrderInfo>>
}
