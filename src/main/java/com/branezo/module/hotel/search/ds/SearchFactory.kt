/*
 * Builds paged hotel search sources for the Android Paging library and mirrors every loaded page
 * into LiveData. The current DataSource calls searchHotel through the lazily created service,
 * using the request held in requestSearchHotel. It hands each result both to the paging callback
 * and to onLoadInitial or onLoadAfter. Those methods keep one shared page list and post a snapshot
 * of it to dataCallback after each change. invalidate disposes the latest source's pending calls
 * before invalidating it.
 */
package com.branezo.module.hotel.search.ds

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.branezo.module.hotel.api.ISearchHotelService
import com.branezo.module.hotel.search.api.HotelEntity
import com.branezo.module.hotel.search.api.RequestSearchHotel
import com.branezo.network.RxApi
import com.branezo.network.arch.Resource
import com.branezo.network.entity.nextPageKey
import io.reactivex.disposables.Disposable

/**
 * Every load reads the current request from requestSearchHotel and posts all pages so far to
 * dataCallback; a failed load posts an error to searchNetStatus.
 */
class SearchFactory(
    private val dataCallback: MutableLiveData<DataFromNet>,
    private val requestSearchHotel: MutableLiveData<RequestSearchHotel>,
    private val searchNetStatus: MutableLiveData<Resource<Unit>>
) : androidx.paging.DataSource.Factory<Int, HotelEntity>() {

    private val mApi by lazy {
        RxApi.createService(ISearchHotelService::class.java)
    }

    /**
     * Only the most recently created source is kept, so invalidate reaches just that one.
     */
    private var mDataSource: DataSource? = null

    override fun create(): DataSource {
        val dataSource = DataSource()
        mDataSource = dataSource
        return dataSource
    }

    fun invalidate() {
        mDataSource?.disposable()
        mDataSource?.invalidate()
    }

    /**
     * Pages in load order. Each post passes a copy of this list.
     */
    private val pages = mutableListOf<MutableList<HotelEntity>>()

    /**
     * Synchronized so that calls from the load callbacks do not interleave their changes to pages.
     */
    @Synchronized
    internal fun onLoadInitial(data: MutableList<HotelEntity>?) {
        // An initial load starts the page list over
        pages.clear()
        data?.let {
            pages.add(it)
        }
        // The outer list is copied, so later adds do not show up in an earlier post. With null
        // data the post still happens, carrying no pages and isInitial true.
        dataCallback.postValue(DataFromNet(true, pages.toMutableList()))
    }

    @Synchronized
    internal fun onLoadAfter(data: MutableList<HotelEntity>?) {
        // A null page posts nothing.
        data?.let {
            pages.add(it)
            dataCallback.postValue(DataFromNet(false, pages.toMutableList()))
        }
    }

    inner class DataSource : PageKeyedDataSource<Int, HotelEntity>() {

        private var mLoadInitialDisposable: Disposable? = null
        private var mLoadAfterDisposable: Disposable? = null

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, HotelEntity>
        ) {
            // With no request set, the load returns without ever calling the callback.
            val ready = requestSearchHotel.value
            ready ?: return
            // The request object is changed in place, so its pageIndex and pageSize stay set for
            // any later reader.
            ready.pageIndex = 1
            ready.pageSize = params.requestedLoadSize
            mLoadInitialDisposable = mApi.searchHotel(ready)
                .doOnComplete {
                }
                .subscribe({
                    val data = it.data
                    onLoadInitial(data)
                    if (data != null) {
                        // The previous key is null because loadBefore loads nothing. The next key
                        // comes back as params.key in loadAfter. If data is null, the callback is
                        // never called.
                        callback.onResult(data, null, it.nextPageKey())
                    }
                }, {
                    // A failed search restarts the list empty and ends paging.
                    onLoadInitial(null)
                    callback.onResult(mutableListOf(), null, null)
                    searchNetStatus.postValue(Resource.error(it.message))
                })
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, HotelEntity>) {
            val ready = requestSearchHotel.value
            ready ?: return
            // For example, if page 1 returned next key 2, this request asks for pageIndex 2.
            ready.pageIndex = params.key
            ready.pageSize = params.requestedLoadSize
            mLoadAfterDisposable =
                mApi.searchHotel(ready)
                    .doOnSubscribe { }
                    .doOnComplete { }
                    .subscribe({
                        val data = it.data
                        if (data != null) {
                            onLoadAfter(data)
                            callback.onResult(data, it.nextPageKey())
                        }
                    }, {
                        // An empty result with a null next key stops further loadAfter calls.
                        callback.onResult(mutableListOf(), null)
                        searchNetStatus.postValue(Resource.error(it.message))
                    })
        }

        /**
         * Paging only moves forward, so nothing is loaded before the first page.
         */
        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, HotelEntity>
        ) {

        }

        /**
         * Disposing both subscriptions keeps a response that arrives after invalidate from
         * reaching the callbacks or LiveData.
         */
        fun disposable() {
            mLoadInitialDisposable?.let {
                if (!it.isDisposed)
                    it.dispose()
            }
            mLoadAfterDisposable?.let {
                if (!it.isDisposed)
                    it.dispose()
            }
        }
    }

}
