/*
 * Gives the UI layer the join-us calls by passing each request to one lazily created Repository.
 * Each call returns that Repository's Flowable, which the caller must subscribe to.
 */
package com.branezo.module.mine.joinus.api

import androidx.lifecycle.ViewModel

import com.branezo.network.upload.UploadFileRequest

class JoinusViewModel : ViewModel() {
    private val mRepo: Repository by lazy { Repository() }

    fun uploadFile(uploadFileRequest: UploadFileRequest) =
        mRepo.uploadFile(uploadFileRequest)

    fun applyJoinus(joinusRequest: JoinusRequest) =
        mRepo.applyJoinus(joinusRequest)

}
