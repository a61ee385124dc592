package com.branezo.module.information.person.api

import com.branezo.network.entity.BaseRequest

/**
 *
 * @function 修改
 */
data class RequestModifyPerson(
        val IDCardInfoID: Long,
        val Name: String,
        val IDCardNo: String
) : BaseRequest()
