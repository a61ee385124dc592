/*
 * Defines the member record that Account persists in its ObjectBox store, one object per stored
 * user, with each property kept as its own column.
 */
package com.branezo.module.account.dao

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Uid
import java.util.Date

@Entity
data class User(@Id(assignable = true) var ID: Long,//会员id
                var LoginName: String,//会员登录名
                var MobilePhone: String,//会员手机号码
                var NickName:String?,//会员昵称
                var RealName: String?,//真实姓名
                var Gender:Int = 0,//性别
                @Uid(8783729070169311198) var IDNumber: String?,//证件号
                var IsIDNumberAuth: Boolean,//证件号是否认证
                var Birthday: Date?,//出生日期
                var Email: String?,//邮箱
                var QQ: String?,//QQ号
                var AvatarPicPath: String?,//会员头像
                var QRCodePath: String?,//会员二维码地址
                var IsFaceRecognition:Boolean,//是否开启面部识别功能
                var Remark:String?,//备注
                var LastLoginDeviceNo:String?,//最后登录设备号
                var LastLoginTime:Date?,//最后登录时间
                var State:Int,//会员账号状态
                var CreateTime: Date?,//创建时间
                var IsDeleted: Boolean,//是否删除
                @Convert(converter = Converter::class, dbType = Int::class)
                var Level: MemberLevel//会员等级
)
