/*
 * Loads products page by page for the paging library, keyed by page index. Both load methods build
 * the same request from the constructor's filter and sort values through createParam and subscribe
 * to the service. On a successful response they pass the list on, with the next key set to the
 * server's page index plus one. Each kind of load keeps its own subscription, and that
 * subscription is disposed before a new one starts.
 */
package com.branezo.module.mall.product

import androidx.paging.PageKeyedDataSource
import com.branezo.module.mall.api.IMallService
import com.branezo.module.mall.api.entity.ParamProductList
import com.branezo.module.mall.api.entity.Product
import io.reactivex.disposables.Disposable

class ProductDataSource
    (private val mRxApi: IMallService, private val mCategoryID: String, private val mBrandID: String, private val mKeyword: String="",
     private val mSortByPrice : Int=0,private val mSortBySales: Int=0, private val mSortByDate: Int=0,private val mSortByDiscount: Int=0) : PageKeyedDataSource<Int, Product>() {

    private  var mLoadInitialDispose:Disposable? = null
    private var mLoadAfterDispose:Disposable? = null

    // Always asks for page 1. The null previous key tells the paging library that nothing comes
    // before this page.
    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Product>) {
        mLoadInitialDispose?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        mLoadInitialDispose =  mRxApi.fetchProductList(createParam(1,params.requestedLoadSize)).subscribe(
            {  t ->
                when {
                    t.result -> {
                        callback.onResult(t.data!!, null, (t.pageParm!!.pageIndex + 1))
                    }
                }
            },
            { e -> e.printStackTrace() }
        )
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Product>) {
        mLoadAfterDispose?.let{
            if (!it.isDisposed)
                it.dispose()
        }
        // params.key is the next key from the previous result, so a response for page 3 makes this
        // call request page 4.
        mLoadAfterDispose = mRxApi.fetchProductList(createParam(params.key,params.requestedLoadSize)).subscribe(
            { t ->
                when {
                    t.result -> {
                        callback.onResult(t.data!!, t.pageParm!!.pageIndex + 1)
                    }
                }
            },
            { e -> e.printStackTrace() }
        )
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Product>) {
    }

    // The argument order follows ParamProductList's constructor: keyword, brand, category, the
    // four sort values, then the page and its size.
    private fun createParam(pageKey:Int,pageSize:Int): ParamProductList {
        return ParamProductList(mKeyword, mBrandID,mCategoryID,mSortByPrice,mSortBySales, mSortByDate,
            mSortByDiscount,pageKey,pageSize)
    }
}
