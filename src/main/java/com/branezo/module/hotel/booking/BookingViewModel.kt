/*
 * Holds a booking screen's state and runs its network calls; the booking argument fills in hotel,
 * room type and stay dates. Order creation and price calculation each call the Retrofit service
 * and publish loading, success or error into their own LiveData. Each kind keeps the Disposable of
 * its last request, so a new request cancels an unfinished one of the same kind, and onCleared
 * cancels both.
 */
package com.branezo.module.hotel.booking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.network.RxApi
import com.branezo.network.arch.Resource
import com.branezo.network.entity.ApiResponse

import io.reactivex.disposables.Disposable

import java.util.Date

class BookingViewModel : ViewModel() {
    /**
     * Created on first use, so the Retrofit service is built only once a request is made.
     */
    private val mRxApi: BookingService by lazy {
        RxApi.createService(BookingService::class.java)
    }

    val occupants: MutableLiveData<List<LayoutWrapper>> = MutableLiveData()

    lateinit var mHotel : Hotel
    lateinit var mRoomType : HotelRoomType
    // 入住时间
    var mCheckIn : Date = Date()
    // 离店时间
    var mCheckOut : Date = Date()

    /**
     * Setting a non-null argument copies its dates, hotel and room type into the fields above.
     */
    var mBookArg: EventBookingArg? = null
        set(value) {
            // Null is ignored, keeping the previous argument and the fields copied from it.
            if (value == null) {
                return
            }
            field = value
            mCheckIn = value.checkIn
            mCheckOut = value.checkOut
            mHotel = value.hotel
            mRoomType = value.roomType
        }



    private var mLastCreateOrderDispose: Disposable? = null

    /**
     * Shared by both creation methods, so observers see one stream whichever way the order is
     * made.
     */
    private val mCreateOrderResponse: MutableLiveData<Resource<ApiResponse<OrderInfo>>> = MutableLiveData()

    fun createOrderInfoByRoomNumber(param: OrderInfoByRoomNumber) {
        // Cancelling the unfinished request means an older, slower reply can no longer overwrite
        // the newer result.
        if (mLastCreateOrderDispose != null && !mLastCreateOrderDispose!!.isDisposed) {
            mLastCreateOrderDispose!!.dispose()
        }

        mLastCreateOrderDispose = mRxApi.createBookingOrderByRoomNumber(param)
                .doOnSubscribe {
                    mCreateOrderResponse.postValue(Resource.loading(null))
                }
                .doOnError {
                    mCreateOrderResponse.postValue(Resource.error("", null))
                }
                .subscribe({
                    mCreateOrderResponse.postValue(Resource.success(it))
                }, {})
    }

    fun createOrderInfoByRoomType(param: OrderInfoByRoomType) {
        if (mLastCreateOrderDispose != null && !mLastCreateOrderDispose!!.isDisposed) {
            mLastCreateOrderDispose!!.dispose()
        }

        mLastCreateOrderDispose = mRxApi.createBookingOrderByRoomType(param)
                .doOnSubscribe {
                    mCreateOrderResponse.postValue(Resource.loading(null))
                }
                .doOnError {
                    mCreateOrderResponse.postValue(Resource.error("", null))
                }
                .subscribe({
                    mCreateOrderResponse.postValue(Resource.success(it))
                }, {})
    }

    fun observeBookingResponse() = mCreateOrderResponse


    private var mLastCalculatingDispose: Disposable? = null

    fun calculatingMoneyByRoomNumber(calculating: CalculatingMoneyByRoomNumberParam) {
        if (mLastCalculatingDispose != null && !mLastCalculatingDispose!!.isDisposed) {
            mLastCalculatingDispose!!.dispose()
        }

        // Shares mLastCalculatingDispose with the room-type version, so a price request of either
        // kind cancels the other's pending one.
        mLastCalculatingDispose = mRxApi.calculatingMoneyByRoomNumber(calculating)
                .doOnSubscribe {
                    mOrderInfo.postValue(Resource.loading(null))
                }
                .doOnError {
                    mOrderInfo.postValue(Resource.error("", null))
                }
                .subscribe({
                    mOrderInfo.postValue(Resource.success(it))
                }, {})
    }

    fun calculatingMoneyByRoomType(calculating: CalculatingMoneyByRoomTypeParam) {
        if (mLastCalculatingDispose != null && !mLastCalculatingDispose!!.isDisposed) {
            mLastCalculatingDispose!!.dispose()
        }

        mLastCalculatingDispose = mRxApi.calculatingMoneyByRoomType(calculating)
                .doOnSubscribe {
                    mOrderInfo.postValue(Resource.loading(null))
                }
                .doOnError {
                    mOrderInfo.postValue(Resource.error("", null))
                }
                .subscribe({
                    mOrderInfo.postValue(Resource.success(it))
                }, {})
    }

    private val mOrderInfo: MutableLiveData<Resource<ApiResponse<OrderInfo>>> = MutableLiveData()

    fun observeTransactionAmount() = mOrderInfo

    /**
     * Disposing both pending requests stops their callbacks posting into LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        mLastCreateOrderDispose?.dispose()
        mLastCalculatingDispose?.dispose()
        super.onCleared()
    }
}
