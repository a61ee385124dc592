/*
 * Retrofit interface with two ways to post to Common/UploadFile. Both decode the reply as
 * ApiResponse<String>.
 */
package com.branezo.network.upload

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileUploadService {

    /**
     * The whole prebuilt MultipartBody is the request body, so its parts and boundary come from
     * toMultipartBody.
     */
    @POST("Common/UploadFile")
    fun uploadFile(@Body body: MultipartBody): Flowable<ApiResponse<String>>

    @Multipart
    @POST("Common/UploadFile")
    fun uploadFile1(@Part body: RequestBody): Flowable<ApiResponse<String>>
}
