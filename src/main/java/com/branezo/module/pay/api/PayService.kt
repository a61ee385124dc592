package com.branezo.module.pay.api

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 支付服务
 */
interface PayService {
    /**
     * 客栈预支付
     */
    @POST("WeChat/OrderPay")
    fun hotelOrderWxPrePay(@Body param: HotelOrderPrePayParam): Flowable<ApiResponse<WxPrePayInfo>>

    /**
     * 商城预支付
     */
    @POST("WeChat/ShopOrderPay")
    fun mallOrderWxPrePay(@Body param: MallOrderPrePayParam): Flowable<ApiResponse<WxPrePayInfo>>

    /**
     * 充值
     */
    @POST("WeChat/UserRechargePay")
    fun rechargeWxPrePay(@Body param: RechargePrePayParam): Flowable<ApiResponse<WxPrePayInfo>>

    /**
     * 购买体验卡
     */
    @POST("WeChat/UserXpCardOrderPay")
    fun buyExpeCard(@Body param: BuyExpeCardPrePayParam): Flowable<ApiResponse<WxPrePayInfo>>

    /**
     * 购买vip卡
     */
    @POST("WeChat/UserCardOrdePayPay")
    fun buyVipCard(@Body param: BuyVipCardPrePayParam): Flowable<ApiResponse<WxPrePayInfo>>

    /**
     * 支付配套用品
     */
    @POST("WeChat/SuppliesOrdePayPay")
    fun payAncillaryProducts(@Body param: PayAncillaryProducts): Flowable<ApiResponse<WxPrePayInfo>>
}
