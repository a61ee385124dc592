/*
 * A Retrofit converter factory that writes every request body as JSON with the given Gson, calling
 * sign first when the body is a BaseRequest. Response parsing goes to SignResponseBodyConverter,
 * built with a Gson adapter for the declared type.
 */
package com.branezo.network

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branezo.network.entity.BaseRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gson bodies for Retrofit: a request that is a [BaseRequest] is signed (BaseRequest.sign) before it is
 * written; answers are read by [SignResponseBodyConverter].
 */
class SignConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    /**
     * This never returns null, so the factory takes every body Retrofit offers it, whatever the
     * type.
     */
    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> = Converter<Any, RequestBody> { value ->
        (value as? BaseRequest)?.sign()
        // sign runs before serialization, so anything it sets on the object is included in the
        // JSON; other bodies are written unchanged.
        gson.toJson(value, type).toRequestBody(JSON)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
        SignResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))

    companion object {
        private val JSON = "application/json; charset=UTF-8".toMediaType()

        fun create(gson: Gson) = SignConverterFactory(gson)
    }
}
