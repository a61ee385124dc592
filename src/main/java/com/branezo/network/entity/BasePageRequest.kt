package com.branezo.network.entity

open class BasePageRequest(var PageIndex: Int = 0, var PageSize: Int = 0) : BaseRequest() {
}
