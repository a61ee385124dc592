/*
 * Request body for the article lookup. When no id is given, it defaults to 14.
 */
package com.branezo.module.hotel.home.sub

import com.branezo.network.entity.BaseRequest

data class FetchParam(val id: Long = 14) : BaseRequest()
