/*
 * Declares the account endpoints as a Retrofit interface. Each method POSTs its request object as
 * the HTTP body to a path relative to the base URL. Each one returns a LiveData of
 * NetworkResponse, which needs a matching call adapter registered with Retrofit.
 */
package com.branezo.module.account.api

import android.arch.lifecycle.LiveData
import com.branezo.module.account.dao.User
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.entities.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AccountService {
    /**
     * 请求发送短信验证码
     */
    @POST("Common/GetSmsCode")
    fun getSmsCode(@Body body: RequestSmsCode): LiveData<NetworkResponse<ApiResponse<Boolean>>>

    /**
     * 请求注册
     */
    @POST("User/Register")
    fun register(@Body body: RequestRegister): LiveData<NetworkResponse<ApiResponse<User>>>

    /**
     * 请求登录
     */
    @POST("User/Login")
    fun login(@Body body: RequestLogin): LiveData<NetworkResponse<ApiResponse<User>>>

    /**
     * 请求重置密码
     */
    @POST("User/ResetPwd")
    fun resetPassword(@Body body: RequestResetPassword): LiveData<NetworkResponse<ApiResponse<Boolean>>>
}
