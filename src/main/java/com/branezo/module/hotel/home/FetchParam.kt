/*
 * Request body for IService's Article/Find call; id defaults to 14.
 */
package com.branezo.module.hotel.home

import com.branezo.network.entities.BaseRequest

data class FetchParam(val id: Long = 14) : BaseRequest()
