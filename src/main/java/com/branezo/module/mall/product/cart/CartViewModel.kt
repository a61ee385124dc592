/*
 * Requests the current account's cart items once, when the ViewModel is constructed, and posts the
 * response data into items. A null response, null data or an error leaves items unchanged. The
 * subscription is disposed in onCleared.
 */
package com.branezo.module.mall.product.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.CartItem
import com.branezo.module.mall.api.entity.ParamUserID

class CartViewModel : ViewModel() {

    val items: MutableLiveData<List<CartItem>> = MutableLiveData()

    private val disposable = run {
        MallRxApi.instance().obtainCartItems(ParamUserID(Account.userId()))
            .subscribe({
                // postValue may be called from any thread, so the callback's thread does not
                // matter.
                it?.data?.run(items::postValue)
            }, {
                // errors are ignored
            })
    }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

}
