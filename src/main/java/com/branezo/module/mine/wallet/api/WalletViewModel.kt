/*
 * Fetches a user's cards via VipService: queryMyCards posts each result to a private
 * MutableLiveData that observeMyCards exposes read-only, and onCleared drops pending requests.
 */
package com.branezo.module.mine.wallet.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrerel.rx.retryWhenError
import com.branezo.network.RxApi
import io.reactivex.disposables.CompositeDisposable

/**
 * 会员卡
 */
class WalletViewModel : ViewModel() {

    private val mRxApi by lazy {
        RxApi.createService(VipService::class.java)
    }

    private val mUserCardsRequest = MutableLiveData<List<UserVipCardInfo>>()

    private val mQueries = CompositeDisposable()

    fun queryMyCards(userId: Long) {
        mQueries.add(mRxApi.myCards(QueryMyCards(userId))
            .retryWhenError()
            .map { it.data }
            .subscribe({
                // postValue allows delivery from a background thread to main-thread observers.
                mUserCardsRequest.postValue(it)
            }, {
                // errors are ignored
            }))
    }

    override fun onCleared() {
        // clear disposes every tracked request so none posts after the model is gone.
        mQueries.clear()
        super.onCleared()
    }

    fun observeMyCards(): LiveData<List<UserVipCardInfo>> = mUserCardsRequest

}
