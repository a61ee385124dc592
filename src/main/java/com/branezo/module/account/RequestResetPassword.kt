package com.branezo.module.account

import com.branezo.network.entity.BaseRequest

/**
 * 重置密码
 */
data class RequestResetPassword(val MobilePhone: String, val NewPass: String, val SmsCode: String) : BaseRequest()
