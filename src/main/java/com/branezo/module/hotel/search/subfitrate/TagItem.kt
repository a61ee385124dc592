/*
 * Tag cell state; checked is mutable so clicks toggle it in place.
 */
package com.branezo.module.hotel.search.subfitrate

data class TagItem(var checked:Boolean, val tag:String, val showDot:Boolean=false)
