package com.branezo.module.information.person.api

import com.branezo.network.entity.BaseRequest

/**
 *
 * @function userID
 */
data class RequestPerson(
        val UserId: Long
) : BaseRequest()
