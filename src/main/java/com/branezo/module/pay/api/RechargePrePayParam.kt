/*
 * Request body pairing a user ID with a money amount, extending BaseRequest.
 */
package com.branezo.module.pay.api

import com.branezo.network.entity.BaseRequest

data class RechargePrePayParam(
        val UserID: Long,
        val Money: Float
) : BaseRequest()
