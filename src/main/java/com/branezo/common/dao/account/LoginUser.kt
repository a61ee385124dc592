package com.branezo.common.dao.account

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// Holds the id of the currently logged-in user in a single row
@Entity(tableName = "login_user")
class LoginUser(
    @PrimaryKey val tableId: Long = 1L,
    @ColumnInfo(name = "UserID") val userId: Long
)
