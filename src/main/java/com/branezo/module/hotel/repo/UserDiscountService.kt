/*
 * Retrofit interface that POSTs the user ID in a QueryParam body to Order/GetUserDiscount and
 * emits the discount as a Float wrapped in ApiResponse.
 */
package com.branezo.module.hotel.repo

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface UserDiscountService {

    @POST("Order/GetUserDiscount")
    fun queryUserDiscount(@Body param: QueryParam): Flowable<ApiResponse<Float>>


    data class QueryParam(val UserID: Long) : BaseRequest()

}
