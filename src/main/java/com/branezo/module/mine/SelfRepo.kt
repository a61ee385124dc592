/*
 * Wraps the three SelfService calls in SimpleNetworkBoundResource objects so callers observe each
 * request as LiveData of Resource. Every method builds a new anonymous resource whose createCall
 * returns the service's LiveData, and asLiveData exposes the result. The upload path first turns
 * its request into a multipart body.
 */
package com.branezo.module.mine

import android.arch.lifecycle.LiveData
import com.renrerel.json.Json
import com.branezo.module.account.dao.User
import com.branezo.network.Api
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.arch.Resource
import com.branezo.network.arch.SimpleNetworkBoundResource
import com.branezo.network.entities.ApiResponse
import com.branezo.network.upload.RetrofitFileUtils
import com.branezo.network.upload.UploadFileRequest

class SelfRepo {

    /**
     * Non-null asserted, so a null from createService throws as soon as the repo is constructed.
     */
    private val service = Api.createService(SelfService::class.java)!!

    fun getService() = service

    fun getSelfInfo(request: RequestSelf): LiveData<Resource<ApiResponse<User>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<User>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<User>>> {
                return getService().getSelfInfo(request)
            }
        }.asLiveData()
    }

    /**
     * 修改用户基本信息。
     */
    fun modifySelfInfo(request: RequestModifySelf): LiveData<Resource<ApiResponse<User>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<User>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<User>>> {
                return getService().modifySelfInfo(request)
            }
        }.asLiveData()
    }

    /**
     * 上传文件
     */
    fun upload(request: UploadFileRequest): LiveData<Resource<ApiResponse<String>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<String>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<String>>> {
                // The request is serialized to JSON and combined with the field list "File" into
                // the multipart body. This happens inside createCall rather than in upload itself.
                val body = RetrofitFileUtils.toMultipartBody(
                    Json.get().toJson(request),
                    arrayListOf("File")
                )
                return getService().updateAvatar(body)
            }
        }.asLiveData()
    }
}
