package com.branezo.module.mall.product.submit

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.CItem
import com.branezo.module.mall.api.entity.MallOrder
import com.branezo.module.mall.api.entity.ParamUserID
import com.branezo.module.mall.api.entity.ParamVerifyOrder
import com.branezo.module.mall.api.entity.ShippingAddress
import com.branezo.module.mall.api.entity.SubmitItem

/**
 * Shared by SubmitActivity's fragments: the items bought, the priced order, the user's shipping
 * addresses and the one chosen for this order.
 */
@SuppressLint("CheckResult")
class SubmitViewModel : ViewModel() {
    private val mApi by lazy { MallRxApi.instance() }

    val submitItemList = MutableLiveData<List<SubmitItem>>()
    val orderVerifyResult = MutableLiveData<MallOrder>()
    val shippingAddressList = MutableLiveData<List<ShippingAddress>>()
    val currentShippingAddress = MutableLiveData<ShippingAddress?>()
    /** The last failure of a pricing or address request, for the screen to show. */
    val loadError = MutableLiveData<Throwable>()
    var usePoint = false
    var maxPoints = 0

    /**
     * Prices the items (Shop/ShopOrder/ConfirmOrder) and loads the addresses, choosing the default
     * one, else the first. Runs once per model.
     */
    fun init(items: List<SubmitItem>) {
        if (submitItemList.value != null) return
        submitItemList.value = items
        mApi.verifyOrder(ParamVerifyOrder(Account.userId(),
                items.map { CItem(it.ID, it.productID, it.productPropertyIDs, it.num) },
                if (usePoint) maxPoints else 0))
            .subscribe({ it.data?.run(orderVerifyResult::postValue) }, { loadError.postValue(it) })
        mApi.obtainAddressList(ParamUserID(Account.userId()))
            .subscribe({ response ->
                response.data?.let { list ->
                    shippingAddressList.postValue(list)
                    currentShippingAddress.postValue(list.firstOrNull { it.isDefault } ?: list.firstOrNull())
                }
            }, { loadError.postValue(it) })
    }

    /** A new address becomes the order's address; a new default clears the others' flag. */
    fun addAddr(address: ShippingAddress) {
        if (address.isDefault) shippingAddressList.value?.forEach { it.isDefault = false }
        shippingAddressList.value = shippingAddressList.value.orEmpty() + address
        currentShippingAddress.value = address
    }

    fun updateAddr(address: ShippingAddress) {
        if (address.isDefault) shippingAddressList.value?.forEach { it.isDefault = false }
        shippingAddressList.value = shippingAddressList.value.orEmpty().map { if (it.ID == address.ID) address else it }
        if (currentShippingAddress.value?.ID == address.ID) currentShippingAddress.value = address
    }

    fun deleteAddr(id: String) {
        val list = shippingAddressList.value.orEmpty().filter { it.ID != id }
        shippingAddressList.value = list
        if (currentShippingAddress.value?.ID == id) {
            currentShippingAddress.value = list.firstOrNull { it.isDefault } ?: list.firstOrNull()
        }
    }
}
