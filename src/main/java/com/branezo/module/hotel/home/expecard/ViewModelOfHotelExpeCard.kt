/*
 * Pairs each experience card a hotel offers with the user's matching card, if any, and publishes
 * the pairs as LiveData. Setting hotelId starts a query. combineLatest joins the hotel-card and
 * user-card streams, and the combining function itself posts the result, so the success handler is
 * empty. Subscriptions are kept in a CompositeDisposable and cleared in onCleared.
 */
package com.branezo.module.hotel.home.expecard

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.module.hotel.home.api.HotelXpCardInfo
import com.branezo.module.hotel.home.api.UserXpCardInfo
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class ViewModelOfHotelExpeCard : ViewModel() {

    private val repo by lazy {
        Repo()
    }

    private val mDisposables = CompositeDisposable()

    /**
     * Each assignment, even of the same id, starts another query, and earlier subscriptions stay
     * in mDisposables until onCleared.
     */
    var hotelId: Long = 0
        set(value) {
            field = value
            query(value)
        }

    val hotelExpeCard = MutableLiveData<List<Pair<HotelXpCardInfo, UserXpCardInfo?>>>()

    private fun query(id: Long) {
        Flowable.combineLatest(
            repo.queryHotelExpeCard(id),
            repo.queryUserExpeCard(),
            BiFunction<List<HotelXpCardInfo>?, List<UserXpCardInfo>, Boolean> { t1, t2 ->
                val newList = ArrayList<Pair<HotelXpCardInfo, UserXpCardInfo?>>()
                // A null hotel list posts an empty list.
                t1?.forEach {
                    // For example, a hotel card with HotelID 5 and ID 9 pairs with the first user
                    // card having HotelID 5 and XpCardTemplateID 9. If no user card matches, the
                    // second value is null.
                    newList.add(Pair(it, t2.firstOrNull { uXpc ->
                        uXpc.HotelID == it.HotelID && uXpc.XpCardTemplateID == it.ID
                    }))
                }
                // postValue can be called from whatever thread the streams emit on.
                hotelExpeCard.postValue(newList)
                true
            }).subscribe({

        }, { Log.e("ViewModelOfHotelExpeCard", "Hotel experience card query failed", it) }).also { mDisposables.add(it) }
    }

    override fun onCleared() {
        mDisposables.clear()
        super.onCleared()
    }

}
