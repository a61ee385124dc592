/*
 * Declares a Retrofit POST endpoint that sends a QueryParam body and emits a list of comments.
 */
package com.branezo.module.hotel.home.comment.api

import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface CommentService {
    @POST("Comment/FindByHotelID")
    fun query(@Body query: QueryParam): Flowable<ApiResponse<List<CommentEntity>>>
}
