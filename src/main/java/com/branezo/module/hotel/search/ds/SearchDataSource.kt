/*
 * Loads hotel search results page by page for the paging library, calling the search service with
 * one shared request object whose pageIndex and pageSize are rewritten before each call.
 * loadInitial always starts at page 1, and loadAfter continues from the key the previous load
 * returned. Besides feeding the paging callbacks, each loaded page is added to mPage as its own
 * inner list, so observers see the results grouped by page. mPageValue mirrors the latest list
 * handed to mPage so appends build on it, and disposable() cancels the stored requests.
 */
package com.branezo.module.hotel.search.ds

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.PageKeyedDataSource

import com.branezo.module.hotel.api.ISearchHotelService
import com.branezo.module.hotel.search.api.HotelEntity
import com.branezo.module.hotel.search.api.RequestSearchHotel
import com.branezo.network.entities.nextPageKeyOrNullWhenEmpty
import com.branezo.network.entities.nextPageKeyOrNullWhenEnding

import io.reactivex.disposables.Disposable

/**
 * 获取搜索酒店数据 DataSource
 *
 */
class SearchDataSource(
        private val mApi: ISearchHotelService,
        private val mPage: MutableLiveData<List<List<HotelEntity>>>,
        private val mRequestParam: RequestSearchHotel) : PageKeyedDataSource<Int, HotelEntity>() {
    /**
     * Handles to the latest initial and append requests, kept so disposable() can cancel them.
     */
    private var mLoadInitialDisposable: Disposable? = null
    private var mLoadAfterDisposable: Disposable? = null
    /**
     * Latest page list handed to mPage, read by appends instead of the not yet applied posted value.
     */
    @Volatile
    private var mPageValue: List<List<HotelEntity>>? = null

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, HotelEntity>) {
        // mRequestParam is changed in place, so any other fields on it keep their values across
        // every load.
        mRequestParam.pageIndex = 1
        mRequestParam.pageSize = params.requestedLoadSize
        mLoadInitialDisposable = mApi.searchHotel(mRequestParam)
                .doOnSubscribe { }
                .doOnComplete { }
                .subscribe({
                    val data = it.data
                    if (data != null) {
                        // Set before posting so that an append which runs before the posted value
                        // is applied builds on this first page rather than on the stale LiveData
                        // value.
                        mPageValue = listOf(data)
                        // The previous key is null because paging only appends; a null next key
                        // means the paging library makes no loadAfter call.
                        callback.onResult(data, null, it.nextPageKeyOrNullWhenEmpty())
                        mPage.postValue(listOf(data))
                    } else {
                        // A missing payload posts null instead of a page list.
                        mPage.postValue(null)
                    }
                }) {
                    // A failed load ends paging and, as a missing payload does, posts null.
                    callback.onResult(emptyList(), null, null)
                    mPage.postValue(null)
                }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, HotelEntity>) {
        // params.key is the next-page key handed back by loadInitial or by the previous loadAfter.
        mRequestParam.pageIndex = params.key
        mRequestParam.pageSize = params.requestedLoadSize

        mLoadAfterDisposable = mApi.searchHotel(mRequestParam)
                .doOnSubscribe { }
                .doOnComplete { }
                .subscribe({
                    val data = it.data
                    if (data != null) {
                        // A null key from nextPageKeyOrNullWhenEnding stops further appends.
                        callback.onResult(data, it.nextPageKeyOrNullWhenEnding())
                        // The lock stops two appends from reading the same old list and losing a
                        // page. The list is copied, so with [[p1]] stored, appending p2 posts a
                        // new [[p1], [p2]] and leaves the earlier list as it was.
                        synchronized(this) {
                            val oldValue = mPageValue ?: mPage.value
                            val newValue = oldValue!!.toMutableList()
                            newValue.add(data)
                            mPageValue = newValue
                            mPage.postValue(newValue)
                        }
                    }
                }) {
                    // A failed append ends paging.
                    callback.onResult(emptyList(), null)
                }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, HotelEntity>) {
        // ignored, since we only ever append to our initial load
    }

    /**
     * isDisposed is checked first, so calling this again or before any load changes nothing.
     */
    fun disposable() {
        if (mLoadInitialDisposable != null && !mLoadInitialDisposable!!.isDisposed) {
            mLoadInitialDisposable!!.dispose()
        }
        if (mLoadAfterDisposable != null && !mLoadAfterDisposable!!.isDisposed) {
            mLoadAfterDisposable!!.dispose()
        }
    }
}
