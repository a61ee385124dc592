/*
 * Adds pageIndex and pageSize, both defaulting to 0, to signed requests.
 */
package com.branezo.network.entity

open class BasePageRequest(var pageIndex: Int = 0, var pageSize: Int = 0) : BaseRequest() {
}
