/*
 * Retrofit service whose single call posts an EvaluateRequest as the body and emits an ApiResponse
 * holding an Int.
 */
package com.branezo.module.hotel.orders.ealuate

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface EvaluateService {
    @POST("Comment/AddCommentByRoomType")
    fun publishEvaluate(@Body request: EvaluateRequest): Flowable<ApiResponse<Int>>

}
