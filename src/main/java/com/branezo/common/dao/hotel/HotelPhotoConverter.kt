package com.branezo.common.dao.hotel

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

// Stores photo lists as JSON text; an empty string stands for no list.
class HotelPhotoConverter {
    @TypeConverter
    fun storeListToString(list: List<HotelPhoto>?): String {
        return list?.let { Gson().toJson(it) } ?: ""
    }

    @TypeConverter
    fun getListFromString(json: String): List<HotelPhoto> {
        // Empty text reads back as an empty list rather than null, so a list saved as null returns
        // empty.
        return if (json.isEmpty()) {
            listOf()
        } else Gson().fromJson(json, object : TypeToken<List<HotelPhoto>>() {}.type)
    }
}
