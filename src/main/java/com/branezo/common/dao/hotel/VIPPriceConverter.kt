/*
 * Room stores a VIPPrice list in one text column as Gson JSON, and each call builds a new Gson.
 */
package com.branezo.common.dao.hotel

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class VIPPriceConverter {

    @TypeConverter
    fun storeListToString(entities: List<VIPPrice>?): String {
        // A null list becomes an empty string, which getListFromString reads back as an empty
        // list.
        if (entities == null) return ""
        val gson = Gson()
        return gson.toJson(entities)
    }

    @TypeConverter
    fun getListFromString(json: String): List<VIPPrice> {
        if (json.isEmpty()) return emptyList()
        val gson = Gson()
        val listType = object : TypeToken<List<VIPPrice>>() {}.type
        return gson.fromJson(json, listType)
    }
}
