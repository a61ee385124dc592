/*
 * Loads balance records page by page from the remote service and wraps them as WrapItem rows for
 * the Paging library. One request Param, built once from the current user id and the record type,
 * is reused, and only its page index and size change on each load. Pages only move forward.
 */
package com.branezo.module.mine.wallet

import androidx.paging.PageKeyedDataSource
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.api.IService
import com.branezo.module.mine.api.pojo.Param
import com.branezo.network.RxApi
import com.branezo.network.entity.nextPageKey

class MyDataSource(type: Int) :
    PageKeyedDataSource<Int, WrapItem>() {

    private val api by lazy { RxApi.createService(IService::class.java) }

    private val mParam: Param.ObtainBalanceDetails =
        Param.ObtainBalanceDetails(Account.userId(), type)


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, WrapItem>
    ) {
        mParam.pageIndex = 1
        mParam.pageSize = params.requestedLoadSize

        api.obtainBalanceDetails(mParam)
            .subscribe({
                val result = it.data
                // No records: show a single placeholder row instead
                if (result.isNullOrEmpty()) {
                    // Null keys on both sides stop any further page loads, so the list holds just
                    // this row.
                    callback.onResult(listOf(WrapItem.empty()), null, null)
                    return@subscribe
                }
                // The previous key is null because the first page is page 1; the next key comes
                // from the response.
                callback.onResult(
                    result.map { details -> WrapItem.balance(details) }, null, it.nextPageKey()
                )
            }, {
                // A failed first load ends with an error row so the initial load completes.
                callback.onResult(listOf(WrapItem.error()), null, null)
            })

    }


    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, WrapItem>
    ) {
        mParam.pageIndex = params.key
        mParam.pageSize = params.requestedLoadSize

        api.obtainBalanceDetails(mParam)
            .subscribe({
                // A null data field gives an empty page, and the response's next key decides
                // whether paging continues.
                callback.onResult(
                    it.data?.map { details -> WrapItem.balance(details) } ?: arrayListOf(), it.nextPageKey()
                )
            }, {
                // A failed page ends the list with an error row.
                callback.onResult(listOf(WrapItem.error()), null)
            })
    }


    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, WrapItem>
    ) {

    }

}
