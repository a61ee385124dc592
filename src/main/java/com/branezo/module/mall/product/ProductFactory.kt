/*
 * Creates product data sources that carry the current keyword and sort values, and remembers the
 * latest one so refresh can invalidate it. The paging library then calls create again, which is
 * when any changed fields take effect.
 */
package com.branezo.module.mall.product

import androidx.paging.DataSource
import com.branezo.module.mall.api.IMallService
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.Product

class ProductFactory(private val mCategoryID: String,private val mBrandID: String ) : DataSource.Factory<Int, Product>() {

    var KeyWord=""
    var SortByPrice : Int=0
    var SortBySales: Int=0
    var SortByDate: Int=0
    var SortByDiscount: Int=0

    private val mRxApi: IMallService  by lazy {
        MallRxApi.instance()
    }
    private var mDataSource: ProductDataSource? = null

    fun refresh()
    {
        mDataSource?.invalidate()
    }

    override fun create(): DataSource<Int, Product> {
        return ProductDataSource(mRxApi,mCategoryID,mBrandID,KeyWord, SortByPrice, SortBySales, SortByDate, SortByDiscount).also { mDataSource = it }
    }
}
