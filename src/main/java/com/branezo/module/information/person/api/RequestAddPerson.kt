package com.branezo.module.information.person.api

import com.branezo.network.entity.BaseRequest

/**
 *
 * @function 添加
 */
data class RequestAddPerson(
        val UserId: Long,
        val Name: String,
        val IDCardNo: String
) : BaseRequest()
