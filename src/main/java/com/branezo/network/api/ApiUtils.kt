/*
 * Each call creates a user-points service proxy through the initialised RxApi and sends the user
 * id wrapped in a request body.
 */
package com.branezo.network.api

import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.QueryByUserId
import io.reactivex.Flowable

object ApiUtils {
    fun queryUserPoints(userId: Long): Flowable<ApiResponse<Long>> {
        return RxApi.createService(IUserPointService::class.java).queryUserPoints(QueryByUserId(userId))
    }
}
