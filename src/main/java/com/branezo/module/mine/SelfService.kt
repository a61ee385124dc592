/*
 * Retrofit interface for the user profile and file upload endpoints. Each method POSTs its
 * argument as the request body and returns LiveData of NetworkResponse, the type that SelfRepo's
 * createCall overrides return.
 */
package com.branezo.module.mine

import android.arch.lifecycle.LiveData
import com.branezo.module.account.dao.User
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.entities.ApiResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SelfService {
    @POST("User/GetUserInfo")
    fun getSelfInfo(@Body request: RequestSelf): LiveData<NetworkResponse<ApiResponse<User>>>

    @POST("User/ModifyUserInfo")
    fun modifySelfInfo(@Body request: RequestModifySelf): LiveData<NetworkResponse<ApiResponse<User>>>

    @POST("Common/UploadFile")
    fun updateAvatar(@Body body: MultipartBody): LiveData<NetworkResponse<ApiResponse<String>>>
}
