/*
 * Request body naming the unpaid supplies order that the delete endpoint removes.
 */
package com.branezo.module.hotel.booking.product.repo

import com.branezo.network.entity.BaseRequest

data class Delete(val OrderNo: String) : BaseRequest()
