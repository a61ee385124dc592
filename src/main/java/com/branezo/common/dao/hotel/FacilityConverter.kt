/*
 * Serializes RoomTypeFacility lists to JSON text with Gson for Room, and parses that text back
 * into lists.
 */
package com.branezo.common.dao.hotel

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FacilityConverter {
    @TypeConverter
    fun storeListToString(list: List<RoomTypeFacility>?): String {
        return if (list == null) "" else Gson().toJson(list)
    }

    @TypeConverter
    fun getListFromString(json: String): List<RoomTypeFacility> {
        return when {
            // A null list is stored as an empty string, so it reads back as an empty list rather
            // than null.
            json.isEmpty() -> listOf()

            else -> Gson().fromJson<List<RoomTypeFacility>>(json, object : TypeToken<List<RoomTypeFacility>>() {}.type)
        }
    }
}
