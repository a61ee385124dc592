/*
 * ObjectBox entity for a county, keyed by a countyId set by the caller and tied to its city by
 * cityId. isSelected is transient, so it is never stored.
 */
package com.branezo.router.information.dao

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@Entity
class County(
    @Id(assignable = true)
    var countyId: Long = 0,
    val cityId: Long = 0,
    val name: String = "",
    val groupType: Int = 1,
    val isHaveHotel: Boolean = false,
    val isHot: Boolean = false,
    val pinyin: String = "",
    val longitude: Double? = null,
    val latitude: Double? = null,
    val areaCode: String = "",
    @Transient
    var isSelected: Boolean = false
)
