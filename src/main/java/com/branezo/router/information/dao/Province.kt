/*
 * Defines an ObjectBox entity for one province record, whose id is set by the caller.
 */
package com.branezo.router.information.dao

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

/**
 * isSelected is transient, so it is never written to the store.
 */
@Entity
data class Province(
        @Id(assignable = true)
        var provinceId: Long = 0,
        val version: Int = 0,
        val name: String = "",
        val groupType: Int = 1,
        val isHaveHotel: Boolean = false,
        val isHot: Boolean = false,
        val pinyin: String = "",
        val areaCode: String = "",
        @Transient //transient标记javabean中不需要持久化的字段
        var isSelected: Boolean = false
)
