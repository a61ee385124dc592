/*
 * Request body carrying only the phone number that should receive an SMS code.
 */
package com.branezo.module.account.api

import com.branezo.network.entities.BaseRequest

data class RequestSmsCode(val MobilePhone: String) : BaseRequest()
