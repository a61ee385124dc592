/*
 * Declares the Retrofit POST endpoints that fetch and modify the user record and upload an avatar
 * file. Each call answers with a Flowable of ApiResponse.
 */
package com.branezo.module.mine

import com.branezo.common.dao.account.User
import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 用户信息同步
 */
interface IUserInfoService {

    @POST("User/GetUserInfo")
    fun getUserInfo(@Body body: RequestSelf): Flowable<ApiResponse<User>>


    @POST("User/ModifyUserInfo")
    fun modifyInfo(@Body body: RequestModifySelf): Flowable<ApiResponse<User>>

    @POST("Common/UploadFile")
    fun uploadAvatar(@Body body: MultipartBody): Flowable<ApiResponse<String>>
}
