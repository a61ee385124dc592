/*
 * Pages one hotel's comments from the service into a PageKeyedDataSource, optionally limited by
 * the picture flag. loadInitial fetches page 1 and posts the total count, and loadAfter fetches
 * the page named by its key. The next key is always the reply's page index plus one. A failure
 * returns an empty page with no next key and posts the error. Each load first cancels its own
 * still-running request, and no paging runs backwards.
 */
package com.branezo.module.hotel.home.comment

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.branezo.module.hotel.home.comment.api.CommentEntity
import com.branezo.module.hotel.home.comment.api.CommentService
import com.branezo.module.hotel.home.comment.api.QueryParam
import com.branezo.network.RxApi

import io.reactivex.disposables.Disposable

internal class CommentDataSource(
    private val totalDataCount: MutableLiveData<Int>,
    private val loadError: MutableLiveData<Throwable>,
    private val hotelId: Long,
    private val onlyPicture: Boolean
) :
    PageKeyedDataSource<Int, CommentEntity>() {
    private val mApi: CommentService by lazy {
        RxApi.createService(CommentService::class.java)
    }

    private val picture: Int by lazy {
        // Computed once from the constructor flag and sent as the query's picture value on every
        // page.
        if (onlyPicture) 1 else 0
    }

    private var mLoadInitialDisposable: Disposable? = null

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, CommentEntity>
    ) {
        // Cancelling an unfinished earlier request keeps a late reply from delivering into an
        // outdated callback.
        if (mLoadInitialDisposable != null && !mLoadInitialDisposable!!.isDisposed) {
            mLoadInitialDisposable!!.dispose()
        }
        mLoadInitialDisposable =
            mApi.query(QueryParam(hotelId, picture, 1, params.requestedLoadSize))
                .subscribe({ response ->
                    val data = response.data ?: emptyList()
                    callback.onResult(
                        data,
                        null,
                        response.pageParm!!.pageIndex + 1
                    )
                    // postValue hands the count to observers on the main thread, so it may arrive
                    // after the rows.
                    totalDataCount.postValue(
                        response.pageParm!!.total
                    )
                }, {
                    // A failed request, or a reply without page data (its !! throws into here), ends
                    // the list and is posted for the fragment to show.
                    callback.onResult(emptyList(), null, null)
                    loadError.postValue(it)
                })
    }

    private var mLoadAfterDisposable: Disposable? = null
    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CommentEntity>
    ) {
        if (mLoadAfterDisposable != null && !mLoadAfterDisposable!!.isDisposed) {
            mLoadAfterDisposable!!.dispose()
        }
        mLoadAfterDisposable =
            mApi.query(QueryParam(hotelId, picture, params.key, params.requestedLoadSize))
                .subscribe({ response ->
                    val data = response.data ?: emptyList()
                    callback.onResult(
                        data,
                        response.pageParm!!.pageIndex + 1
                    )
                }, {
                    callback.onResult(emptyList(), null)
                    loadError.postValue(it)
                })
    }

    /**
     * Left empty because loadInitial passes a null previous key, so the list only grows forward.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, CommentEntity>
    ) {

    }
}
