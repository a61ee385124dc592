/*
 * Puts the user-info service behind a ViewModel. Each method passes a request body to the service
 * and returns its Flowable without subscribing, so subscription and threading are left to the
 * caller. The service proxy is built on the first request and reused after that.
 */
package com.branezo.module.mine

import androidx.lifecycle.ViewModel
import com.renrerel.rx.retryWhenError
import com.branezo.common.dao.account.User
import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import com.branezo.network.upload.UploadFileRequest
import com.branezo.network.upload.toMultipartBody
import io.reactivex.Flowable

/**
 * 个人中心viewModel，取获取个人信息、修改个人信息、更换头像等
 */
open class SelfViewModel : ViewModel() {
    private val mRxApi by lazy { RxApi.createService(IUserInfoService::class.java) }

    fun requestSelfInfo(phone : String): Flowable<ApiResponse<User>> {
        // Only the profile fetch goes through retryWhenError; modify and upload are sent once.
        return mRxApi.getUserInfo(RequestSelf(phone)).retryWhenError()
    }

    fun requestModifySelfInfo(self : RequestModifySelf): Flowable<ApiResponse<User>> {
        return mRxApi.modifyInfo(self)
    }

    fun requestUploadAvatar(avatar : UploadFileRequest): Flowable<ApiResponse<String>> {
        // The upload request is converted to a multipart body before it is sent.
        return mRxApi.uploadAvatar(avatar.toMultipartBody())
    }



}
