/*
 * Holds a hotel's intro, room types and photo albums, plus the chosen stay date range, for the
 * screens that observe it. Each request method sets a trigger LiveData, which switchMap turns into
 * a repository call, so a newer request replaces the older one's stream. A null trigger yields an
 * empty LiveData. setRangeOfDate must run before requestHotelRoomType, because room types are
 * fetched with mHotelId and the stored date range.
 */
package com.branezo.module.hotel.home.api

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.os.Looper

import com.branezo.module.account.dao.Account
import com.branezo.module.hotel.entity.RangeOfDate
import com.branezo.network.arch.AbsentLiveData
import com.branezo.network.arch.Resource
import com.branezo.network.entities.ApiResponse

/**
 * 酒店介绍数据（简介、房型、相册）及入住日期范围
 */
class IntroViewModel : ViewModel() {
    var mHotelId: Long = 0L

    /**
     * lateinit, so getRangeOfDate or requestHotelRoomType throws
     * UninitializedPropertyAccessException if either runs before setRangeOfDate.
     */
    private lateinit var mRangeOfDate: RangeOfDate

    private val mRepo = HotelIntroRepo()

    var mHotelName: String = ""

    private var mRangeOfDateLiveData = MutableLiveData<RangeOfDate>()

    private val requestHotelIntro = MutableLiveData<RequestHotelIntro>()
    private val requestHotelRoomType = MutableLiveData<RequestHotelRoomType>()
    private val requestHotelAlbum = MutableLiveData<RequestHotelAlbum>()

    val hotelIntroResp: LiveData<Resource<ApiResponse<HotelIntro>>> = Transformations.switchMap(requestHotelIntro) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            mRepo.getHotelIntro(it)
        }
    }

    val hotelRoomTypeResp: LiveData<Resource<ApiResponse<List<HotelRoomType>>>> = Transformations.switchMap(requestHotelRoomType) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            mRepo.getHotelRoomType(it)
        }
    }

    val hotelAlbumResp: LiveData<Resource<ApiResponse<List<HotelPhotoAlbum>>>> = Transformations.switchMap(requestHotelAlbum) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            mRepo.getHotelPicture(it)
        }
    }

    fun getRangeOfDate() = mRangeOfDate

    fun setRangeOfDate(rangeOfDate: RangeOfDate) {
        mRangeOfDate = rangeOfDate
        // LiveData setValue is allowed only on the main thread, so other threads use postValue,
        // which delivers later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mRangeOfDateLiveData.value = mRangeOfDate
        } else {
            mRangeOfDateLiveData.postValue(mRangeOfDate)
        }
    }

    fun getRangeOfDateLiveData(): LiveData<RangeOfDate> {
        return mRangeOfDateLiveData
    }

    /**
     * This uses setValue, so it must be called on the main thread, as must requestHotelRoomType
     * and requestHotelPicture.
     */
    fun requestHotelIntro(requestHotelIntro: RequestHotelIntro) {
        this.requestHotelIntro.value = requestHotelIntro
    }

    /**
     * Builds the request from mHotelId, the current account's user id and the stored range bounds.
     */
    fun requestHotelRoomType() {
        val userId = Account.userId()
        val begin = mRangeOfDate.begin
        val end = mRangeOfDate.end
        requestHotelRoomType.value = RequestHotelRoomType(mHotelId, userId, begin, end)
    }

    fun requestHotelPicture(requestHotelAlbum: RequestHotelAlbum) {
        this.requestHotelAlbum.value = requestHotelAlbum
    }
}
