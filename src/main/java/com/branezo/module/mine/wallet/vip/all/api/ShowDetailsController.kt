/*
 * Holds the card pair last requested for details in a LiveData, for observers to react to. The
 * value is set with setValue, which must be called on the main thread.
 */
package com.branezo.module.mine.wallet.vip.all.api

import androidx.lifecycle.MutableLiveData
import com.branezo.module.mine.wallet.api.UserVipCardInfo
import com.branezo.module.mine.wallet.api.VipCardInfo

class ShowDetailsController {

    val mShowCardDetails = MutableLiveData<Pair<VipCardInfo, UserVipCardInfo?>>()

    fun showCardDetails(vipCardInfo: Pair<VipCardInfo, UserVipCardInfo?>?) {
        mShowCardDetails.value = vipCardInfo
    }
}
