package com.branezo.hotelsharing.api

import com.branezo.network.entity.BaseRequest

/**
 * 启动广告
 */
data class RequestLaunchAdvertising(val AdvertisingTypeID: Int = 4) : BaseRequest()
