/*
 * Stores string lists as Gson JSON text.
 */
package com.branezo.common.dao

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringsConverter {

    /**
     * A null list is stored as an empty string, which reads back as an empty list rather than
     * null.
     */
    @TypeConverter
    fun storeListToString(list: List<String>?): String = list?.let { Gson().toJson(list) } ?: ""

    @TypeConverter
    fun getListFromString(json: String): List<String> = if (json.isEmpty()) listOf() else Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)

}
