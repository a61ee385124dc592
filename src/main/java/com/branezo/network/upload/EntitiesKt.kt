/*
 * Builds the multipart upload body. sign() runs before toJson so its effect on the request is in
 * the JSON, and File is passed as the only file key.
 */
package com.branezo.network.upload

import com.renrerel.json.Json

import okhttp3.MultipartBody

fun UploadFileRequest.toMultipartBody(): MultipartBody {
    // 添加签名
    this.sign()

    val json = Json.get().toJson(this)
    val fileKeys = mutableListOf("File")
    return RetrofitFileUtils.toMultipartBody(json, fileKeys)
}
