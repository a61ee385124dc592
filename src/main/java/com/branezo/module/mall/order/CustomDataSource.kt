/*
 * Pages the current user's mall orders from the order API for the Android Paging library, filtered
 * by a list of order statuses, and mirrors every loaded row into a shared Listing. loadInitial
 * requests page 1 and drives the initLoading flag, while loadAfter requests the key the previous
 * page returned and appends to latestData on the main thread. Factory keeps the source it created
 * last, so changerStatus can store new statuses and call refresh. Refresh cancels pending requests
 * and invalidates the source, and Paging then calls create again, which reads the new statuses.
 */
package com.branezo.module.mall.order

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.branezo.common.dao.account.Account
import com.branezo.module.mall.api.IMallService
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.MallOrder
import com.branezo.module.mall.api.entity.Order
import com.branezo.network.entity.nextPageKey
import com.branezo.router.mall.MallOrderStatus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CustomDataSource(private val mListing: Listing, private var status: List<MallOrderStatus>) : PageKeyedDataSource<Int, MallOrder>() {

    private val mApi: IMallService = MallRxApi.instance()
    private var initDisposable: Disposable? = null
    private var afterDisposable: Disposable? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, MallOrder>) {

        // Always starts at page 1. Results are not moved to the main thread here, so LiveData is
        // updated with postValue.
        initDisposable = mApi.orderList(Order.ParamList(Account.userId(), status.map { it.value }, 1, params.requestedLoadSize))
                .doOnSubscribe { mListing.initLoading.postValue(true) }
                .doOnTerminate { mListing.initLoading.postValue(false) }
                .subscribe(
                        {
                            val data = it.data
                            if (data != null) {
                                // The previous key is null, so Paging never asks for an earlier
                                // page. The nextPageKey value comes back as params.key in
                                // loadAfter, and a null key ends paging.
                                callback.onResult(data, null, it.nextPageKey())
                                mListing.latestData.postValue(data)
                            } else {
                                mListing.latestData.postValue(listOf())
                            }
                        },
                        {
                            mListing.latestData.postValue(listOf())
                        }
                )
    }

    /**
     * Left empty because loadInitial passes a null previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, MallOrder>) {
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, MallOrder>) {
        afterDisposable = mApi.orderList(Order.ParamList(Account.userId(), status.map { it.value }, params.key, params.requestedLoadSize))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            val data = it.data
                            if (data != null) {
                                callback.onResult(data, it.nextPageKey())
                                // Runs on the main thread, so it appends to the list as the pages
                                // and order events before it left it. If latestData has no value
                                // yet, it starts from an empty list.
                                val list = mListing.latestData.value.orEmpty().toMutableList()
                                list.addAll(data)
                                mListing.latestData.value = list
                            }
                        },
                        {
                            // A failed page ends the list, and the screen is told of the failure.
                            callback.onResult(listOf(), null)
                            mListing.loadError.value = it
                        }
                )
    }

    fun refresh() {
        //加载完毕前取消前面的
        initDisposable?.dispose()
        afterDisposable?.dispose()
        // Paging then obtains a fresh source from Factory.create and reloads from page 1.
        invalidate()
    }

    class Factory(private val mListing: Listing, private var mStatus: List<MallOrderStatus>) : DataSource.Factory<Int, MallOrder>() {

        /**
         * Most recently created source, or null before the first create; changerStatus refreshes
         * it.
         */
        var dataSource: CustomDataSource? = null

        override fun create(): DataSource<Int, MallOrder> {
            val factory = CustomDataSource(mListing, mStatus)
            dataSource = factory
            return factory
        }

        /**
         * mStatus must be set before refresh, because the invalidation leads to create, which
         * copies mStatus into the new source. The old source keeps its own status list.
         */
        fun changerStatus(status: List<MallOrderStatus>) {
            mStatus = status
            dataSource?.refresh()
        }
    }
}
