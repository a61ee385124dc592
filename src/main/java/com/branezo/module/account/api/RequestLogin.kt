/*
 * Login request body: login name, password and an optional device number that defaults to null.
 */
package com.branezo.module.account.api

import com.branezo.network.entities.BaseRequest

data class RequestLogin(val LoginName: String, val LoginPass: String, val LoginDeviceNo: String? = null) : BaseRequest()
