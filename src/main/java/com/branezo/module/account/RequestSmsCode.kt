package com.branezo.module.account

import com.branezo.network.entity.BaseRequest

/**
 * 请求：获取短信验证码
 */
data class RequestSmsCode(val MobilePhone: String) : BaseRequest()
