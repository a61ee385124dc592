package com.branezo.module.account

import com.branezo.network.entity.BaseRequest

/**
 * 请求：短信验证码登录
 */
data class ReqLoginBySmsCode(val MobilePhone: String, val SmsCode: String) : BaseRequest()
