package com.branezo.network.upload

import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

object RetrofitFileUtils {
    /**
     * A form of the JSON object's fields; the fields named in [fileKeys] hold file paths and are sent as those files.
     */
    fun toMultipartBody(json: String, fileKeys: List<String>): MultipartBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in JsonParser.parseString(json).asJsonObject.entrySet()) {
            if (value.isJsonNull) continue
            if (key in fileKeys) {
                val file = File(value.asString)
                builder.addFormDataPart(key, file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            } else {
                builder.addFormDataPart(key, value.asString)
            }
        }
        return builder.build()
    }
}
