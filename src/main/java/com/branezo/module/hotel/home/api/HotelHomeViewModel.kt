/*
 * Fetches a hotel's intro, album and room types through IntroService, writes each non-null result
 * to the local database, and exposes it to the UI as read-only LiveData. Setting mHotelId starts
 * the intro, album and experience card requests together. Room types load only when
 * requestHotelRoomType is called, and that call needs rangeOfDate to be set first. Every
 * subscription goes into mDisposables, which onCleared clears, and results are delivered with
 * postValue.
 */
package com.branezo.module.hotel.home.api

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrerel.rx.retryWhenError
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.account.Account
import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelAlbum
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.module.hotel.entity.RangeOfDate
import com.branezo.network.RxApi
import com.branezo.network.entity.QueryByUserId
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import timber.log.Timber

class HotelHomeViewModel : ViewModel() {

    private val mRxApi = RxApi.createService(IntroService::class.java)

    /**
     * Holds every request subscription so onCleared can dispose of them all together, which stops
     * late callbacks from posting into a cleared ViewModel.
     */
    private val mDisposables = CompositeDisposable()

    val hotelSellXpCard = MutableLiveData<Boolean>()
    /**
     * Written only inside the card check in queryIfHotelSellExperienceCard, so it stays false when
     * no user id above zero is stored.
     */
    var userHasTheHotelXpCard = false

    /**
     * 价格日历选择结果数据
     */
    private var mRangeOfDateLiveData = MutableLiveData<RangeOfDate>()


    private val hotelIntroResp = MutableLiveData<Hotel>()
    val hotelIntro: LiveData<Hotel>
        get() = this.hotelIntroResp

    private val hotelRoomTypeResp = MutableLiveData<List<HotelRoomType>>()
    val hotelRoomType: LiveData<List<HotelRoomType>>
        get() = hotelRoomTypeResp

    private val hotelAlbumResp = MutableLiveData<List<HotelAlbum>>()
    val hotelAlbum: LiveData<List<HotelAlbum>>
        get() = hotelAlbumResp

    /**
     * 酒店Id
     */
    var mHotelId: Long = 0L
        set(value) {
            field = value
            // This runs on every assignment, even a repeated id, so each set sends all three
            // requests again and adds new subscriptions.
            queryIfHotelSellExperienceCard(field)
            requestHotelIntro(this.mHotelId)
            requestHotelAlbums(this.mHotelId)
        }

    /**
     * 房间可预定日期
     */
    private lateinit var mRangeOfDate: RangeOfDate
    var rangeOfDate: RangeOfDate
        get() = this.mRangeOfDate
        set(value) {
            mRangeOfDate = value
            // On the main thread the value is set at once, so observers see it synchronously.
            // Called from another thread, setValue would throw, so postValue queues the value
            // instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mRangeOfDateLiveData.value = mRangeOfDate
            } else {
                mRangeOfDateLiveData.postValue(mRangeOfDate)
            }
        }

    val rangeOfDateLiveData: LiveData<RangeOfDate>
        get() = this.mRangeOfDateLiveData


    /**
     * 根据酒店Id,[hotelId], 请求酒店简介
     */
    private fun requestHotelIntro(hotelId: Long) {
        val introBody = RequestHotelIntro(hotelId)
        val flowable = mRxApi.getHotelIntro(introBody)
            .map { it.data }
        flowable.retryWhenError()
            .subscribe({
                saveHotel2Database(it)
                hotelIntroResp.postValue(it)
            }, {
                Timber.e(it)
            }).also { mDisposables.add(it) }
    }

    /**
     * 根据酒店Id, [mHotelId]; 用户Id, [Account.userId()]; 入住时间, [mRangeOfDate.begin]; 离店时间 [mRangeOfDate.end]请求酒店房型
     */
    fun requestHotelRoomType() {
        // Reads the lateinit mRangeOfDate, so calling this before rangeOfDate is assigned throws
        // UninitializedPropertyAccessException. mHotelId is the last id set, or 0 if none was set.
        val body = RequestHotelRoomType(mHotelId, Account.userId(), mRangeOfDate.begin, mRangeOfDate.end)
        mRxApi.getHotelRoomType(body)
            .map { it.data }
            .subscribe({
                // The list is saved before it is posted. A failed request reaches the empty error
                // handler, so observers keep the previous list.
                saveRoomTypes2Database(it)
                hotelRoomTypeResp.postValue(it)
            }, {

            }).also { mDisposables.add(it) }
    }


    /**
     * 根据酒店ID,[hotelId], 请求酒店相册
     */
    private fun requestHotelAlbums(hotelId: Long) {
        val introBody = RequestHotelAlbum(hotelId)
        mRxApi.getHotelAlbum(introBody)
            .map { it.data }
            .subscribe({
                saveAlbum2Database(it)
                hotelAlbumResp.postValue(it)
            }, {

            }).also { mDisposables.add(it) }
    }

    /**
     * 查询 当前酒店，[hotelId], 是否有体验卡出售
     */
    private fun queryIfHotelSellExperienceCard(hotelId: Long) {
        val userId = AppDatabase.database.accountDao().getUserId()
        // Without a stored user id above zero, no request is made and hotelSellXpCard is never
        // posted.
        if (userId > 0) {
            // combineLatest calls the BiFunction once both queries have emitted, then again on
            // each later emission. For example, a hotel card HotelID of 12 and user cards [5, 12]
            // set userHasTheHotelXpCard to true and post true. A null hotel list maps to 0 and
            // posts false.
            Flowable.combineLatest(
                mRxApi.queryHotelExpeCard(RequestHotelIntro(hotelId))
                    .retryWhenError()
                    .map { it.data?.get(0)?.HotelID ?: 0L },
                mRxApi.queryUserExpeCard(QueryByUserId(userId))
                    .retryWhenError()
                    .map { it.data?.map { it.HotelID } ?: emptyList() },
                BiFunction<Long, List<Long>, Boolean> { t1, t2 ->
                    this@HotelHomeViewModel.userHasTheHotelXpCard = t2.contains(t1)
                    // This posts whether the hotel sells a card, not whether the user holds it. Only
                    // userHasTheHotelXpCard carries ownership, so set it before observers read it.
                    hotelSellXpCard.postValue(t1 != 0L)
                    // The combined value is discarded, because the subscriber ignores both items
                    // and errors.
                    return@BiFunction true
                }
            ).subscribe({}, {}).also { mDisposables.add(it) }
        }
    }

    /**
     * 保存请求得到的酒店简介到数据库
     */
    private fun saveHotel2Database(hotel: Hotel?) {
        if (hotel == null) {
            return
        }
        AppDatabase.database
            .hotelDao()
            .insertHotel(hotel)
    }

    /**
     * 保存请求得到的酒店相册到数据库
     */
    private fun saveAlbum2Database(albums: List<HotelAlbum>?) {
        if (albums == null) {
            return
        }
        AppDatabase.database
            .hotelDao()
            .insertAlbum(albums)
    }

    /**
     * 保存请求得到的房间类型到数据库
     */
    private fun saveRoomTypes2Database(roomTypes: List<HotelRoomType>?) {
        if (roomTypes == null) {
            return
        }
        AppDatabase.database
            .hotelDao()
            .insertRoomTypes(roomTypes)
    }

    override fun onCleared() {
        // clear disposes of every pending request, so their callbacks neither write to the
        // database nor post values afterward.
        mDisposables.clear()
        super.onCleared()
    }
}
