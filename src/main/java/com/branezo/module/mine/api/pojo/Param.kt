/*
 * Groups balance request bodies, each extending a network-layer base request type.
 */
package com.branezo.module.mine.api.pojo

import com.branezo.network.entity.BasePageRequest
import com.branezo.network.entity.BaseRequest

import java.util.Date

interface Param {

    data class User(val UserID: Long) : BaseRequest()

    /**
     * Both time bounds default to null, so callers may omit them.
     */
    data class ObtainBalanceDetails(
        val UserID: Long,
        val Type: Int,
        val StartTime: Date? = null,
        val EndTime: Date? = null,
    ) : BasePageRequest()
}
