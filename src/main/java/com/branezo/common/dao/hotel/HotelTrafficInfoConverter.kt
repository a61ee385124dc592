/*
 * Room stores a HotelTrafficInfo list, with its nested TrafficInfo lists, in one text column as
 * Gson JSON and reads it back.
 */
package com.branezo.common.dao.hotel

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HotelTrafficInfoConverter {

    @TypeConverter
    fun storeListToString(entities: List<HotelTrafficInfo>?): String {
        if (entities == null) return ""
        val gson = Gson()
        return gson.toJson(entities)
    }

    @TypeConverter
    fun getListFromString(json: String): List<HotelTrafficInfo> {
        // An empty string, which is what a null list is written as, reads back as an empty list.
        if (json.isEmpty()) return emptyList()
        val gson = Gson()
        val listType = object : TypeToken<List<HotelTrafficInfo>>() {}.type
        return gson.fromJson(json, listType)
    }
}
