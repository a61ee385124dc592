/*
 * Declares a Retrofit POST whose Flowable emits an ApiResponse carrying the user's point total as
 * a Long.
 */
package com.branezo.network.api

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.QueryByUserId
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IUserPointService {

    //获取用户积分总数
    @POST("Points/FindUserPoints")
    fun queryUserPoints(@Body param: QueryByUserId): Flowable<ApiResponse<Long>>
}
