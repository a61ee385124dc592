/*
 * Immutable value for one entry of the pages that MyFactory's data source loads.
 */
package com.branezo.module.mine.points

import java.util.Date

data class PointStatement(
    val actionName: String,
    val addTime: Date,
    val CreateTime: Date,
    val ID: Long,
    val Remark: String,
    val type: Int,
    val WaterNo: String,
    val pointsMoney: Int
) {
}
