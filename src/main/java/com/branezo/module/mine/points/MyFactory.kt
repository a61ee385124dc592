package com.branezo.module.mine.points

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

import com.branezo.common.dao.account.Account
import com.branezo.network.RxApi
import com.branezo.network.entity.QueryPageByUserId
import com.branezo.network.entity.nextPageKey

import io.reactivex.functions.Consumer

/**
 * Every data source created here shares this factory's api and userId, so a data source created
 * again after invalidation still queries the same user.
 */
class MyFactory : DataSource.Factory<Int, PointStatement>() {
    private val api by lazy { RxApi.createService(IService::class.java) }
    /**
     * Read once, on first use; a later account change is not seen by this factory instance.
     */
    private val userId by lazy { Account.userId() }
    /** The failure of a page request, for the screen to show. */
    val loadError = MutableLiveData<Throwable>()
    override fun create(): DataSource<Int, PointStatement> {
        return MyDataSource()
    }

    // pages start at 1
    inner class MyDataSource : PageKeyedDataSource<Int, PointStatement>() {
        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, PointStatement>) {
            // 提前加载之前的
        }
        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, PointStatement>) {
            // 提前记载之后的
            api.queryPointStatement(QueryPageByUserId(userId).apply {
                // The key is whatever the previous page passed as its next key.
                pageIndex = params.key
                pageSize = params.requestedLoadSize
            }).subscribe(Consumer {
                it.data?.let { list ->
                    callback.onResult(list, it.nextPageKey())
                }
            }, Consumer {
                // A failed page ends the list, and the screen is told of the failure.
                callback.onResult(listOf(), null)
                loadError.postValue(it)
            })
        }
        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, PointStatement>) {
            // 第一次加载数据
            // 最核心的方法，LivePagedListBuilder(dataSource.factory, pagedList.config)
            // pagedList.config进行初次加载
            api.queryPointStatement(QueryPageByUserId(userId).apply {
                pageIndex = 1
                pageSize = params.requestedLoadSize
            }).subscribe(Consumer {
                // A null previous key tells the paging library nothing precedes page 1, so
                // loadBefore is never asked for data.
                it.data?.let { list ->
                    callback.onResult(list, null, it.nextPageKey())
                }
            }, Consumer {
                // A failed first load completes empty, and the screen is told of the failure.
                callback.onResult(listOf(), null, null)
                loadError.postValue(it)
            })
        }

    }

}
