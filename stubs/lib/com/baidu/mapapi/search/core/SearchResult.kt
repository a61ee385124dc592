// Stand-in for the Baidu map SDK's search (com.baidu.mapapi.search): the outcome of a search.
package com.baidu.mapapi.search.core

open class SearchResult(@JvmField var error: ERRORNO = ERRORNO.NO_ERROR) {
    enum class ERRORNO { NO_ERROR, RESULT_NOT_FOUND }
}
