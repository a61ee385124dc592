/*
 * Registration request body pairing the login name and password with an SMS code.
 */
package com.branezo.module.account.api

import com.branezo.network.entities.BaseRequest

data class RequestRegister(val LoginName: String, val LoginPass: String, val SmsCode: String) : BaseRequest()
