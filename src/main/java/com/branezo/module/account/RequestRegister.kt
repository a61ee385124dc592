package com.branezo.module.account

import com.branezo.network.entity.BaseRequest

/**
 * 请求：注册
 */
data class RequestRegister(val LoginName: String, val LoginPass: String, val SmsCode: String, val ClientType: Int = 1, val InviterCode: String? = null): BaseRequest()
