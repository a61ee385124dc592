/*
 * Carries the hotel ID and paging values sent as the comment query body.
 */
package com.branezo.module.hotel.home.comment.api

import com.branezo.network.entity.BaseRequest

data class QueryParam(val HotelID: Long,
                      val IsPicture: Int = 0,val pageIndex: Int,
                      val pageSize: Int): BaseRequest()
