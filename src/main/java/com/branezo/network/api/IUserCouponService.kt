/*
 * Retrofit service that posts a user id and a coupon state as the request body and gets back a
 * list of CouponInfo wrapped in ApiResponse.
 */
package com.branezo.network.api

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest
import com.branezo.network.entity.CouponInfo
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IUserCouponService {
    data class QueryCoupon(
        val UserID: Long,
        val State: Int,
    ) : BaseRequest()

    //获取用户优惠券列表
    @POST("Coupon/FindUserCoupon")
    fun queryUserCoupons(@Body param: QueryCoupon): Flowable<ApiResponse<List<CouponInfo>>>
}
