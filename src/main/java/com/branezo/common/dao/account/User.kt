/*
 * Room row for a user's profile, keyed by ID; dates pass through DateConverter and level through
 * MemberLevelConverter in column Level.
 */
package com.branezo.common.dao.account

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * login replaces the whole row with the same ID and updateUser matches on ID; Gender defaults to 0
 * while every other field must be given.
 */
@Entity(tableName = "user")
data class User(
    @PrimaryKey var ID: Long,
    var LoginName: String,
    var MobilePhone: String,
    var NickName: String?,
    var RealName: String?,
    var Gender: Int = 0,
    var IDNumber: String?,
    var IsIDNumberAuth: Boolean,
    var Birthday: Date?,
    var Email: String?,
    var QQ: String?,
    var AvatarPicPath: String?,
    var QRCodePath: String?,
    var IsFaceRecognition: Boolean,
    var Remark: String?,
    var LastLoginDeviceNo: String?,
    var LastLoginTime: Date?,
    var State: Int,
    var CreateTime: Date?,
    var IsDeleted: Boolean,
    @ColumnInfo(name = "Level") var level: MemberLevel,
    var IsInternalStaff: Boolean,
    var InviterCode: String?,
    var CityID: Long?,
    var CityName: String?
)
