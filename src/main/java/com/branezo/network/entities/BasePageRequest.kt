/*
 * Adds the current page index and the page size to the common request fields.
 */
package com.branezo.network.entities

open class BasePageRequest : BaseRequest() {
    /**
     * 当前页
     */
    var PageIndex: Int = 0

    /**
     * 分页条数
     */
    var PageSize: Int = 0

}
