/*
 * Password reset request body carrying the phone number, new password and SMS code.
 */
package com.branezo.module.account.api

import com.branezo.network.entities.BaseRequest

data class RequestResetPassword(val MobilePhone: String, val NewPass: String, val SmsCode: String) : BaseRequest()
