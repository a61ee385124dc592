/*
 * Wraps IntroService calls created through RxApi for hotel cards and user cards. Each call goes
 * through retryWhenError, then unwraps the response's data field. Hotel cards are ordered by ID.
 * User cards are looked up with the id stored in the local account table.
 */
package com.branezo.module.hotel.home.expecard

import com.renrerel.rx.retryWhenError
import com.branezo.common.dao.AppDatabase
import com.branezo.module.hotel.home.api.HotelXpCardInfo
import com.branezo.module.hotel.home.api.IntroService
import com.branezo.module.hotel.home.api.RequestHotelIntro
import com.branezo.module.hotel.home.api.UserXpCardInfo
import com.branezo.network.RxApi
import com.branezo.network.entity.QueryByUserId
import io.reactivex.Flowable

class Repo {
    private val rxApi by lazy {
        RxApi.createService(IntroService::class.java)
    }

    fun queryHotelExpeCard(hotelId: Long): Flowable<List<HotelXpCardInfo>?> = rxApi.queryHotelExpeCard(RequestHotelIntro(hotelId))
            .retryWhenError()
            .map {
                // Sorts ascending by ID, so cards with IDs 7, 2 and 5 come out as 2, 5, 7.
                it.data?.sortedBy { entity -> entity.ID }
            }

    /**
     * The user id is read from the database when this method is called, not when the Flowable is
     * subscribed.
     */
    fun queryUserExpeCard(): Flowable<List<UserXpCardInfo>> = rxApi
            .queryUserExpeCard(QueryByUserId(AppDatabase.database.accountDao().getUserId()))
            .retryWhenError()
            .map {
                // A missing data field becomes an empty list, so subscribers never receive null
                // here.
                it.data ?: listOf()
            }

}
