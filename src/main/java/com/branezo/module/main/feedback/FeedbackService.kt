/*
 * Retrofit interface that POSTs a FeedbackRequest as the body to UserSuggest/Add and returns a
 * Flowable response whose data is Unit.
 */
package com.branezo.module.main.feedback

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import kotlin.Unit

import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {

    /**
     * 意见反馈
     */
    @POST("UserSuggest/Add")
    fun feedback(@Body request: FeedbackRequest): Flowable<ApiResponse<Unit>>

}
