/*
 * Room stores a HotelService list in one text column as Gson JSON, and the two methods convert
 * each way.
 */
package com.branezo.common.dao.hotel

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HotelServiceConverter {

    @TypeConverter
    fun storeListToString(entities: List<HotelService>?): String {
        // Null is stored as an empty string, which getListFromString turns back into an empty list
        // rather than null.
        if (entities == null) return ""
        val gson = Gson()
        return gson.toJson(entities)
    }

    @TypeConverter
    fun getListFromString(json: String): List<HotelService> {
        if (json.isEmpty()) return emptyList()
        val gson = Gson()
        val listType = object : TypeToken<List<HotelService>>() {}.type
        return gson.fromJson(json, listType)
    }
}
