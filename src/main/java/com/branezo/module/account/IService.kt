/*
 * Declares Retrofit POST endpoints for account actions, each sending its request object as the
 * body and returning a Flowable of ApiResponse. Login, registration and SMS-code login carry a
 * User; password reset and SMS-code requests carry a Boolean. LoginBySmsCodeFragment gets an
 * instance through RxApi.createService.
 */
package com.branezo.module.account

import com.branezo.common.dao.account.User
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IService {

    /**
     * 登录
     */
    @POST("User/Login")
    fun login(@Body body: RequestLogin): Flowable<ApiResponse<User>>

    /**
     * 注册
     */
    @POST("User/Register")
    fun register(@Body body: RequestRegister): Flowable<ApiResponse<User>>

    /**
     * 重置密码
     */
    @POST("User/ResetPwd")
    fun resetPassword(@Body body: RequestResetPassword): Flowable<ApiResponse<Boolean>>

    /**
     * 获取短信验证码
     */
    @POST("Common/GetSmsCode")
    fun getSmsCode(@Body body: RequestSmsCode): Flowable<ApiResponse<Boolean>>

    /**
     * 短信验证码登录
     */
    @POST("User/LoginBySmsCode")
    fun loginBySmsCode(@Body body: ReqLoginBySmsCode): Flowable<ApiResponse<User>>
}
