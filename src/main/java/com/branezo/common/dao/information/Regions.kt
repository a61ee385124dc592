/*
 * Single-row table whose version number getRegionVersion reads back.
 */
package com.branezo.common.dao.information

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Regions(@PrimaryKey(autoGenerate = false) val tableId: Long = 1,
                   val version: Int)
