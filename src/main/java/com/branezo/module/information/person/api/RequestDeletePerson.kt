package com.branezo.module.information.person.api

import com.branezo.network.entity.BaseRequest

/**
 *
 * @function 删除
 */
data class RequestDeletePerson(val IDCardInfoID: Long) : BaseRequest()
