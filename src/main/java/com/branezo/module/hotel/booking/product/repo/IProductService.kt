/*
 * Declares the Retrofit POST endpoints for order supplies, each sending its argument as the
 * request body and returning a Flowable of ApiResponse. The preview and create calls share one
 * request type, and both order lookups share QueryAncillaryProducts, differing only in endpoint
 * path.
 */
package com.branezo.module.hotel.booking.product.repo

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * With Retrofit's RxJava adapter, a request is made only when the returned Flowable is subscribed,
 * so calling a method alone sends nothing.
 */
interface IProductService {

    /**
     * 根据单号获取附送品
     */
    @POST("Supplies/GetSuppliesByOrder")
    fun queryByOrder(@Body query: QueryAncillaryProducts): Flowable<ApiResponse<AncillaryProducts>>

    /**
     * 确认附送品情况
     */
    @POST("Supplies/ConfirmOrder")
    fun requestConfirmAncillaryProducts(@Body request: RequestConfirmAncillaryProducts): Flowable<ApiResponse<SuppliesOrderPreviewResponse>>

    /**
     * 创建订单
     */
    @POST("Supplies/CreateOrder")
    fun requestCreateOrder(@Body request: RequestConfirmAncillaryProducts): Flowable<ApiResponse<OrderResponse>>

    /**
     * 根据订单号获取订单详情
     */
    @POST("UserSuppliesOrder/GetSuppliesOrderByNumber")
    fun queryDetailsByOrderNumber(@Body query: QueryAncillaryProducts): Flowable<ApiResponse<OrderResponse>>

    /**
     * 删除未支付的订单
     */
    @POST("UserSuppliesOrder/DelSuppliesOrder")
    fun deleteTheUnPaiOrder(@Body delete: Delete): Flowable<ApiResponse<Any>>
}
