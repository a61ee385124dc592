/*
 * Turns a response body into T with a single Gson type adapter. It refuses any content after the
 * first JSON value and closes the body whether reading succeeds or fails.
 */
package com.branezo.network

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter

class SignResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())
        try {
            val result = adapter.read(jsonReader)
            // Trailing data, such as a second object after the first, makes the conversion fail
            // rather than be ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            value.close()
        }
    }
}
