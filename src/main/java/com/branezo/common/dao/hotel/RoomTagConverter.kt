/*
 * Room stores a RoomTag list in one text column as Gson JSON, and by default Gson leaves a null
 * color out.
 */
package com.branezo.common.dao.hotel

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RoomTagConverter {

    @TypeConverter
    fun storeListToString(entities: List<RoomTag>?): String {
        if (entities == null) return ""
        val gson = Gson()
        return gson.toJson(entities)
    }

    @TypeConverter
    fun getListFromString(json: String): List<RoomTag> {
        if (json.isEmpty()) return emptyList()
        val gson = Gson()
        // The TypeToken subclass carries List<RoomTag>, so Gson builds RoomTag items rather than
        // maps.
        val listType = object : TypeToken<List<RoomTag>>() {}.type
        return gson.fromJson(json, listType)
    }
}
