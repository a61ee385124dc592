package com.branezo.module.account

import com.branezo.network.entity.BaseRequest

/**
 * 请求：登录
 */
data class RequestLogin(val LoginName: String, val LoginPass: String, val LoginDeviceNo: String? = null) : BaseRequest()
