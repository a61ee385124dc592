/*
 * Holds the user's card list for its screens: the query starts as soon as the model is built, each
 * result is posted to LiveData, and the subscription ends when the model is cleared.
 */
package com.branezo.module.hotel.home.expecard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.module.hotel.home.api.UserXpCardInfo

open class ExpeViewModel : ViewModel() {
    private val repo: Repo by lazy { Repo() }

    val userExpeCard: MutableLiveData<List<UserXpCardInfo>> = MutableLiveData()

    /**
     * The error handler is empty, so a failed query leaves userExpeCard at its last value, or
     * unset.
     */
    private val subscription = repo.queryUserExpeCard()
                .subscribe({ userExpeCard.postValue(it) }, {})

    override fun onCleared() {
        subscription.dispose()
        super.onCleared()
    }
}
