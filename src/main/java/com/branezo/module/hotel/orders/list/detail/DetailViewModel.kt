/*
 * Loads one order's details into LiveData. setOrderNumber starts the order fetch and, alongside
 * it, a supplies query for the same number. A fetched order is posted, then its hotel and the room
 * type of its first room are fetched, each posted only when the response carries data. Errors are
 * dropped, leaving the values as they were. Every subscription made here goes into one
 * CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.branezo.module.hotel.orders.list.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.module.hotel.api.CancelOrderRequest
import com.branezo.module.hotel.api.FetchRoomInfoByRoomTypeId
import com.branezo.module.hotel.api.IOrderService
import com.branezo.module.hotel.api.RequestOrderDetailsByOrderNumber
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.module.hotel.booking.product.repo.IProductService
import com.branezo.module.hotel.booking.product.repo.QueryAncillaryProducts
import com.branezo.module.hotel.home.api.RequestHotelIntro
import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * An order by its number (UserOrder/GetOrderByNO), then its hotel and its first room's type, and whether the
 * order has ancillary supplies. A cancel that succeeds reads the order again, so its new state is shown.
 */
class DetailViewModel : ViewModel() {

    /**
     * Filled with postValue because responses may arrive off the main thread. Observers see null
     * until the first order arrives.
     */
    val hotelOrder = MutableLiveData<OrderInfo?>()
    val hotelIntro = MutableLiveData<Hotel?>()
    val roomTypeInfo = MutableLiveData<HotelRoomType?>()
    /**
     * Read through isHasProducts. It is false both when the query returns no data and when it
     * fails.
     */
    private val hasProducts = MutableLiveData<Boolean?>()

    private val mService = RxApi.createService(IOrderService::class.java)
    private val mDisposables = CompositeDisposable()

    /** Nothing is read without a number. */
    fun setOrderNumber(orderNumber: String?) {
        orderNumber ?: return
        fetchOrder(orderNumber)
        mDisposables.add(RxApi.createService(IProductService::class.java)
                .queryByOrder(QueryAncillaryProducts(orderNumber))
                .subscribe({ hasProducts.postValue(it.data != null) }, { hasProducts.postValue(false) }))
    }

    private fun fetchOrder(orderNumber: String) {
        mDisposables.add(mService.fetchByOrderNumber(RequestOrderDetailsByOrderNumber(orderNumber))
                .subscribe({ response ->
                    val order = response.data ?: return@subscribe
                    hotelOrder.postValue(order)
                    // The hotel and room type requests need fields of the order, so they are made
                    // only after it arrives, and again after each refetch.
                    fetchHotel(order)
                }, {}))
    }

    private fun fetchHotel(order: OrderInfo) {
        mDisposables.add(mService.fetchHotelIntro(RequestHotelIntro(order.hotelID))
                .subscribe({ response -> response.data?.let { hotelIntro.postValue(it) } }, {}))
        // An order with no rooms, or whose first room has no type id, stops before the room-type
        // request. The hotel request has already been made by then.
        val roomTypeId = order.order_Room?.firstOrNull()?.roomTypeID ?: return
        mDisposables.add(mService.fetchRoomInfoByRoomTypeId(FetchRoomInfoByRoomTypeId(order.hotelID, roomTypeId))
                .subscribe({ response -> response.data?.let { roomTypeInfo.postValue(it) } }, {}))
    }

    fun isHasProducts(): LiveData<Boolean?> = hasProducts

    /**
     * The refetch is a side effect of the caller's subscription. Nothing is sent until the
     * returned Flowable is subscribed, and that subscription is not added to mDisposables.
     */
    fun cancelOrder(request: CancelOrderRequest): Flowable<ApiResponse<Boolean>> =
            mService.cancelOrder(request).doOnNext { if (it.result) fetchOrder(request.OrderNumber) }

    /**
     * Unlike cancel, a delete does not read the order again.
     */
    fun deleteOrder(request: CancelOrderRequest): Flowable<ApiResponse<Unit>> = mService.deleteOrder(request)

    override fun onCleared() {
        // dispose, unlike clear, also makes the container dispose anything added to it later.
        mDisposables.dispose()
    }
}
