/*
 * Declares two Retrofit POST endpoints. One is a multipart file upload that answers a String, and
 * the other submits the application and answers a Boolean.
 */
package com.branezo.module.mine.joinus.api

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.POST

interface JoinusService {

    @POST("Common/UploadFile")
    fun uploadFile(@Body body: MultipartBody): Flowable<ApiResponse<String>>

    @POST("HotelsInAudit/InApply")
    fun applyJoinus(@Body request: JoinusRequest): Flowable<ApiResponse<Boolean>>

}
