/*
 * Loads product details for whatever ID setProductID receives and publishes them through
 * productDetailed for the activity and its fragments. Each emitted ID starts two requests, one for
 * product detail and one for product content. Only the detail result is stored.
 */
package com.branezo.module.mall.product.home

import android.arch.convert.RxJavaConvert
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.module.mall.api.IMallService
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.ParamProductID
import com.branezo.module.mall.api.entity.ProductDetailed

class HomeViewModel : ViewModel() {
    private val mApi: IMallService by lazy { MallRxApi.instance() }
    private val mProductID = MutableLiveData<String>()
    val productDetailed = MutableLiveData<ProductDetailed>()

    init {
        RxJavaConvert.toFlowable(mProductID)
            .subscribe { productID ->
                mApi
                    .fetchProductByID(ParamProductID(productID))
                    .subscribe(
                        { response ->
                            val productDetailed = response?.data ?: return@subscribe
                            // Preselects the first value of every property so add-to-cart has a
                            // default choice. Each property needs at least one value here, since
                            // first() throws on an empty list.
                            productDetailed.property.forEach {
                                val value = it.valueList.first()
                                value.checked = true
                            }
                            // postValue may be called from any thread, including the one the
                            // network callback runs on.
                            this.productDetailed.postValue(productDetailed)
                        },
                        { }
                    )

                mApi
                    .fetchProductContent(ParamProductID(productID))
                    .subscribe(
                        { },
                        {  }
                    )
            }
    }

    fun setProductID(id: String) {
        mProductID.value = id
    }
}
