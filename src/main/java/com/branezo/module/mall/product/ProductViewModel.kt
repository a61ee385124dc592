/*
 * Exposes a paged product list for one category and brand, built from ProductFactory, with pages
 * of 50 loaded on its own thread pool. Keyword and sort changes are written into the factory and
 * followed by a refresh, so the list reloads from page 1.
 */
package com.branezo.module.mall.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.branezo.module.mall.api.entity.Product
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ProductViewModel : ViewModel() {

    private lateinit var mDataSourceFactory: ProductFactory
    lateinit var productData: LiveData<PagedList<Product>>
    // Idle threads end after 30 s, so they do not outlive the model; a page that lands after
    // onCleared can still schedule the next load.
    private val NETWORK_IO = ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>()).apply {
        allowCoreThreadTimeOut(true)
    }

    /**
     * Must run before setNewKeyword or sortType is used, since both touch the lateinit factory.
     */
    fun init(categoryID: String,brandID: String) {
        mDataSourceFactory = ProductFactory(categoryID,brandID)
        productData = LivePagedListBuilder(
            mDataSourceFactory, PagedList.Config.Builder()
                .setInitialLoadSizeHint(50)
                .setPageSize(50)
                .setPrefetchDistance(50)
                .build()
        ).setFetchExecutor(NETWORK_IO).build()
    }

    fun setNewKeyword(keyword:String) {
        mDataSourceFactory.KeyWord = keyword
        mDataSourceFactory.refresh()
    }

    /**
     * The initializer does not run the setter, so the factory keeps every sort value at 0, the
     * same as type 1.
     */
    var sortType = 1
        set(by) {
        field = by
        mDataSourceFactory.SortByPrice = 0
        mDataSourceFactory.SortBySales = 0
        mDataSourceFactory.SortByDate = 0
        mDataSourceFactory.SortByDiscount = 0
        when(by) {
            1-> mDataSourceFactory.SortByPrice = 0
            2-> mDataSourceFactory.SortByPrice = 1
            3-> mDataSourceFactory.SortByPrice = 2
            4-> mDataSourceFactory.SortBySales = 2
            5-> mDataSourceFactory.SortByDate = 2
            6-> mDataSourceFactory.SortByDiscount = 2
        }
        mDataSourceFactory.refresh()
    }

}
