/*
 * Declares the POST endpoint for applying for a membership card, along with its body type. The
 * response's ApiResponse carries a Boolean.
 */
package com.branezo.module.mine.api

import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IApplyMembershipCardService {

    @JvmSuppressWildcards
    @POST("Card/ApplyUserCard")
    fun apply(@Body param: Param): Flowable<ApiResponse<Boolean>>

    data class Param(
            val UserID: Long,
            val realName: String,
            val gender: Int,
            val IDNumber: String,
            val CityID: Long) : BaseRequest()

    companion object {
        fun doApply(param: Param): Flowable<ApiResponse<Boolean>> {
            // A new service proxy is built on every call here, unlike the lazily cached one in
            // SelfViewModel.
            return RxApi.createService(IApplyMembershipCardService::class.java).apply(param)
        }
    }

}
