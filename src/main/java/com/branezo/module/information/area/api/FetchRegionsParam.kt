/*
 * Request body for the region fetch; GroupType defaults to 0.
 */
package com.branezo.module.information.area.api

import com.branezo.network.entity.BaseRequest

data class FetchRegionsParam(val Version: Int,val GroupType: Int = 0) : BaseRequest()
