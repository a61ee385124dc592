/*
 * Wraps a JoinusService that RxApi creates once, on first use, and converts upload requests before
 * passing each call on.
 */
package com.branezo.module.mine.joinus.api

import com.branezo.network.RxApi
import com.branezo.network.upload.UploadFileRequest
import com.branezo.network.upload.toMultipartBody

class Repository {

    private val mService: JoinusService by lazy { RxApi.createService<JoinusService>(JoinusService::class.java) }

    /**
     * toMultipartBody converts the upload request here because the upload endpoint accepts only a
     * MultipartBody.
     */
    fun uploadFile(uploadFileRequest: UploadFileRequest) =
        mService.uploadFile(uploadFileRequest.toMultipartBody())

    fun applyJoinus(joinusRequest: JoinusRequest) =
        mService.applyJoinus(joinusRequest)
}
