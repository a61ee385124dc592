/*
 * Room entity for the city table, keyed by cityId and tied to its province through provinceId; the
 * area-code lookups match rows by areaCode.
 */
package com.branezo.common.dao.information

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "city")
data class City(
    @PrimaryKey
    var cityId: Long,
    var provinceId: Long,
    var name: String,
    var groupType: Int,
    var isHaveHotel: Boolean,
    var isHot: Boolean,
    var pinyin: String,
    var longitude: Double?,
    var latitude: Double?,
    var areaCode: String
) {
    /**
     * Not a column, so it is false on every row Room reads back and only marks selection in
     * memory.
     */
    @Ignore
    var isSelected: Boolean = false
}
