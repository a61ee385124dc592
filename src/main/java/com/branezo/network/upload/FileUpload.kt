/*
 * Two separate Rx steps for uploading. compress maps an image path to the path of a Luban output
 * file, and upload posts a signed multipart request through the Retrofit service.
 */
package com.branezo.network.upload

import android.content.Context

import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import top.zibin.luban.Luban

object FileUpload {

    fun upload(request: UploadFileRequest): Flowable<ApiResponse<String>> {
        return RxApi.createService(FileUploadService::class.java)
            .uploadFile(request.toMultipartBody())
    }

    fun compress(context: Context, path: String): Flowable<String> {
        return Flowable.just(path)
            .map {
                // Luban's get runs synchronously inside map, so it works on whatever scheduler
                // subscribes. Files under 100 KB are not compressed.
                Luban.with(context)
                    .ignoreBy(100)
                    .get(it)
                    .absolutePath
            }
    }
}
