/*
 * Fetches the full VIP card catalogue and the current user's own cards at the same time, then
 * joins the two results. It exposes the raw catalogue, and also each catalogue card paired with
 * the user's matching card or null. Loading starts in init, so each ViewModel instance queries
 * once on creation, and refresh repeats the query. Subscriptions go into mDisposables and are
 * released in onCleared. It also holds the detail controller that the card pages share.
 */
package com.branezo.module.mine.wallet.vip.all.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrerel.rx.retryWhenError
import com.branezo.common.dao.AppDatabase
import com.branezo.module.mine.wallet.api.QueryMyCards
import com.branezo.module.mine.wallet.api.UserVipCardInfo
import com.branezo.module.mine.wallet.api.VipCardInfo
import com.branezo.module.mine.wallet.api.VipService
import com.branezo.network.RxApi
import com.branezo.network.entity.BaseRequest
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction

class AllCardViewModel : ViewModel() {

    private val mRxApi by lazy {
        RxApi.createService(VipService::class.java)
    }

    val mShowDetailsController by lazy {
        ShowDetailsController()
    }

    private val mVipCardsWithUserCards = MutableLiveData<List<Pair<VipCardInfo, UserVipCardInfo?>>>()
    private val mAllVipCards = MutableLiveData<List<VipCardInfo>>()

    private val mDisposables = CompositeDisposable()

    init {
        refresh()
    }

    fun refresh() {
        query()
    }

    private fun query() {
        // zip emits only after both sources have emitted. The catalogue is posted before pairing,
        // so observers of observeAllVipCards are given their list ahead of the paired list.
        mDisposables.add(Flowable.zip(
                queryAllVipCards(),
                queryUserCards(),
                BiFunction { t1: List<VipCardInfo>, t2: List<UserVipCardInfo> ->
                    mAllVipCards.postValue(t1)
                    pairWithUserCards(t1, t2)
                }
        )
                .subscribe({
                    mVipCardsWithUserCards.postValue(it)
                }, {
                }))
    }

    /**
     * Keeps the catalogue order and takes the first user card with the same cardCode. For example,
     * catalogue [A, B] and user cards [B] give [(A, null), (B, B)], and user cards whose code is
     * not in the catalogue are dropped.
     */
    private fun pairWithUserCards(
            vipCardInfoList: List<VipCardInfo>,
            userVipCardInfoList: List<UserVipCardInfo>
    ): List<Pair<VipCardInfo, UserVipCardInfo?>> {
        val list = ArrayList<Pair<VipCardInfo, UserVipCardInfo?>>()
        vipCardInfoList.forEach {
            val cardInfo = it
            val userCard = userVipCardInfoList.firstOrNull { info -> info.cardCode == cardInfo.cardCode }
            list.add(it to userCard)
        }
        return list
    }

    private fun queryAllVipCards(): Flowable<List<VipCardInfo>> {
        return mRxApi.allVipCards(BaseRequest())
                .retryWhenError()
                .map {
                    // When data is null it maps to an empty list, so the zip still gets an item
                    // from this source.
                    return@map it.data ?: emptyList()
                }
    }

    private fun queryUserCards(): Flowable<List<UserVipCardInfo>> {
        val dao = AppDatabase.database.accountDao()
        // The user id is read from the local account table and used to build the request for the
        // user's own cards.
        val id = dao.getUserId()
        return mRxApi.myCards(QueryMyCards(id))
                .retryWhenError()
                .map {
                    return@map it.data ?: emptyList()
                }
    }

    override fun onCleared() {
        // Clearing the composite disposes any request that is still running once the ViewModel is
        // no longer used.
        mDisposables.clear()
        super.onCleared()
    }

    fun observeVipCards(): LiveData<List<Pair<VipCardInfo, UserVipCardInfo?>>> = mVipCardsWithUserCards

    fun observeAllVipCards(): LiveData<List<VipCardInfo>> = mAllVipCards
}
