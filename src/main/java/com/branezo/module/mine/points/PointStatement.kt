package com.branezo.module.mine.points

import java.util.Date

/**
 * One row of the points statement, loaded page by page.
 */
data class PointStatement(
    val ActionName: String,
    val AddTime: Date,
    val CreateTime: Date,
    val ID: Long,
    val Remark: String,
    val Type: Int,
    val WaterNo: String,
    val PointsMoney: Int
) {
}
