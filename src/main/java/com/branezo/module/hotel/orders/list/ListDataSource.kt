/*
 * Loads the current user's orders page by page through IOrderService, filtered by the given
 * statuses, forward only. loadInitial requests page 1, and each later page uses the key the
 * previous reply produced. loadBefore does nothing, so the list only grows downward. map turns
 * each reply into date headers, order rows and end markers. lastGroupDate is kept across loads, so
 * a date that spans two pages gets a single header.
 */
package com.branezo.module.hotel.orders.list

import androidx.paging.PageKeyedDataSource
import com.renrerel.em.RoomOrderStatus
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.api.IOrderService
import com.branezo.module.hotel.api.RequestOrderByPage
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.network.entity.PageParamEntity
import com.branezo.network.entity.nextPageKey
import io.reactivex.disposables.Disposable

class ListDataSource(
        private val Status: List<RoomOrderStatus>?,
        private val mRxApi: IOrderService
) : PageKeyedDataSource<Int, BaseItem>() {
    /**
     * Initial and later loads have separate disposables, so a new request disposes only a pending
     * request of its own kind.
     */
    private var mInitialDispose: Disposable? = null
    private var mAfterDispose: Disposable? = null
    /**
     * This holds the last header date emitted. If page 1 ends on a given day and page 2 starts on
     * that same day, page 2 adds no new header.
     */
    private var lastGroupDate: String? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BaseItem>) {
        if (mInitialDispose?.isDisposed == false) mInitialDispose?.dispose()

        mInitialDispose = mRxApi.queryOrderByPage(RequestOrderByPage(UserID = Account.userId(), States = Status, pageIndex = 1, pageSize = params.requestedLoadSize))
            .subscribe({
                val list = map(it.data, it.pageParm!!)
                // There are no earlier pages, so the previous key is null.
                callback.onResult(list, null, it.nextPageKey())
            }, {
                // A failed request, or a reply without page parameters (its !! throws into here), ends
                // the list with an error row.
                callback.onResult(listOf(BaseItem(BaseItem.TYPE_ERROR)), null, null)
            })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BaseItem>) {
        if (mAfterDispose?.isDisposed == false) mAfterDispose?.dispose()

        // params.key is the next-page key returned by the previous load.
        mAfterDispose = mRxApi.queryOrderByPage(RequestOrderByPage(UserID = Account.userId(), States = Status, pageIndex = params.key, pageSize = params.requestedLoadSize))
            .subscribe({
                val list = map(it.data, it.pageParm!!)
                callback.onResult(list, it.nextPageKey())
            }, {
                // A failed later page ends the list with an error row.
                callback.onResult(listOf(BaseItem(BaseItem.TYPE_ERROR)), null)
            })
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BaseItem>) {

    }

    // Groups orders by creation date; a section header is added only when the date differs from the last one seen
    private fun map(originalList: List<OrderInfo>?, param: PageParamEntity): List<BaseItem> {
        val list = arrayListOf<BaseItem>()
        // groupBy keeps dates in their order of first appearance in the reply. Dates D1, D1, D2
        // give a D1 header, two rows, a D2 header and one row.
        originalList?.groupBy {
            DateUtils.dateToString(it.createDate, DateStyle.YYYY_MM_DD)
        }?.forEach { group ->
            if (lastGroupDate != group.key) {
                lastGroupDate = group.key
                list.add(ItemSection(group.key))
            }
            list.addAll(group.value.map { Item(it) })
        }

        // A reply whose pageIndex equals its pageCount is the last page and gets the all-loaded
        // footer, for example page 3 of 3.
        if (param.pageCount == param.pageIndex) list.add(ItemAllLoaded())
        // A pageCount of 0 means there are no orders at all, so an empty-state item is added.
        if (param.pageCount == 0) list.add(ItemEmpty())
        return list
    }

    fun de(o: OrderInfo) {
    }
}
