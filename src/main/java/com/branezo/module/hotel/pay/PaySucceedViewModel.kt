/*
 * Asks the product service whether an order has ancillary products and publishes the answer
 * through ancillaryProducts. It posts success(true) when the response carries data, success(false)
 * when its data is null, and error(null) once the request still fails after retryWhenError(10).
 */
package com.branezo.module.hotel.pay

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrerel.rx.retryWhenError
import com.branezo.module.hotel.booking.product.repo.AncillaryProducts
import com.branezo.module.hotel.booking.product.repo.IProductService
import com.branezo.module.hotel.booking.product.repo.QueryAncillaryProducts
import com.branezo.network.RxApi
import com.branezo.network.arch.Resource
import com.branezo.network.entity.ApiResponse
import io.reactivex.functions.Consumer

class PaySucceedViewModel : ViewModel() {

    val ancillaryProducts = MutableLiveData<Resource<Boolean>>()

    fun queryAncillaryProducts(orderNumber: String) {
        RxApi.createService(IProductService::class.java)
                .queryByOrder(QueryAncillaryProducts(orderNumber))
                .retryWhenError(10)
                .subscribe(Consumer<ApiResponse<AncillaryProducts>> {
                    // postValue is used because the callback may run off the main thread, and
                    // LiveData delivers the value to observers on the main thread.
                    ancillaryProducts.postValue(Resource.success(it.data != null))
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        ancillaryProducts.postValue(Resource.error(null))
                    }
                })
    }
}
