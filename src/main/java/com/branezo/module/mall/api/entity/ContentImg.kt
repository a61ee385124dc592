/*
 * Describes one content image: its ID, type code, URL and sort order.
 */
package com.branezo.module.mall.api.entity

data class ContentImg(val ID:String,
                      val Type:Int,
                      val url:String,
                      val Sort:Int)
