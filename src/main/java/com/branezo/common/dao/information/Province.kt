/*
 * Room entity for the province table, keyed by provinceId; cities point to it, and provinces()
 * lists it by groupType.
 */
package com.branezo.common.dao.information

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "province")
data class Province(
    @PrimaryKey
    var provinceId: Long,
    var name: String,
    var groupType: Int,
    var isHaveHotel: Boolean,
    var isHot: Boolean,
    var pinyin: String,
    var areaCode: String
) {
    /**
     * Not a column; it stays false after loading.
     */
    @Ignore
    var isSelected: Boolean = false
}
