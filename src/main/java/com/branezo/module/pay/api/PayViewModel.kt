/*
 * Requests a WeChat prepay payload for the payment described by a PaymentInfo and publishes the
 * result through LiveData. setPayInfo must run before either requestWxPrePay overload, since
 * mPayInfo is lateinit and reading it earlier throws. The no-argument overload routes order and
 * card purchases by payFor, and the amount overload handles only wallet recharge. Both cancel any
 * running request first, so only the latest response reaches observers. subscribeWxPrePay turns
 * each Flowable into loading, success, failure or error Resource values.
 */
package com.branezo.module.pay.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.branezo.network.RxApi
import com.branezo.network.arch.Resource
import com.branezo.network.entity.ApiResponse
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

class PayViewModel : ViewModel() {

    private lateinit var mPayInfo: PaymentInfo

    private val mApi: PayService by lazy { RxApi.createService(PayService::class.java) }

    /**
     * Holds the most recent prepay subscription. Each subscribeWxPrePay call replaces it, and it
     * is disposed before a new request or in onCleared.
     */
    private var disposable: Disposable? = null

    private val mWxPrePayResponse = MutableLiveData<Resource<WxPrePayInfo>>()

    fun setPayInfo(payInfo: PaymentInfo) {
        mPayInfo = payInfo
    }

    fun requestWxPrePay() {
        // Cancels a still-running request so its late response cannot overwrite the state of the
        // new one.
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        // ROOM, MALL_SHOP, PAY_ANCILLARY_PRODUCT, BUY_VIPCARD and BUY_EXPECARD pick the endpoint;
        // any other value, including WALLET_RECHARGEABLE, sends nothing.
        when (mPayInfo.payFor) {
            //客栈订单
            AppPayFor.ROOM -> {
                subscribeWxPrePay(
                    mApi.hotelOrderWxPrePay(
                        HotelOrderPrePayParam(
                            mPayInfo.userId,
                            mPayInfo.orderNumber
                        )
                    )
                )
            }

            //商城订单
            AppPayFor.MALL_SHOP -> {
                subscribeWxPrePay(
                    mApi.mallOrderWxPrePay(
                        MallOrderPrePayParam(
                            mPayInfo.userId,
                            mPayInfo.orderNumber
                        )
                    )
                )
            }

            //配套用品
            AppPayFor.PAY_ANCILLARY_PRODUCT -> {
                subscribeWxPrePay(
                    mApi.payAncillaryProducts(
                        PayAncillaryProducts(
                            mPayInfo.userId,
                            mPayInfo.orderNumber
                        )
                    )
                )
            }
            //vip卡
            AppPayFor.BUY_VIPCARD -> {
                subscribeWxPrePay(
                    mApi.buyVipCard(
                        BuyVipCardPrePayParam(
                            mPayInfo.userId,
                            mPayInfo.orderNumber
                        )
                    )
                )
            }

            //体验卡
            AppPayFor.BUY_EXPECARD -> {
                // This branch sends expeCardId instead of orderNumber.
                subscribeWxPrePay(
                    mApi.buyExpeCard(
                        BuyExpeCardPrePayParam(
                            mPayInfo.userId,
                            mPayInfo.expeCardId
                        )
                    )
                )
            }
        }
    }


    /**
     * The recharge amount comes from the caller, not from PaymentInfo. For any payFor other than
     * WALLET_RECHARGEABLE this sends nothing.
     */
    fun requestWxPrePay(amount: Float) {
        disposable?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        //充值
        if (mPayInfo.payFor == AppPayFor.WALLET_RECHARGEABLE) {
            subscribeWxPrePay(mApi.rechargeWxPrePay(RechargePrePayParam(mPayInfo.userId, amount)))
        }
    }

    private fun subscribeWxPrePay(f: Flowable<ApiResponse<WxPrePayInfo>>) {
        // postValue lets the state be set from whatever thread the Flowable emits on.
        disposable =
            f.doOnSubscribe { mWxPrePayResponse.postValue(Resource.loading(null)) }
                .doOnError { mWxPrePayResponse.postValue(Resource.error("请求失败", null)) }
                .subscribe({
                    // A delivered response with result false is a business failure carrying the
                    // server message, while a transport error is posted by doOnError instead.
                    if (it.result) {
                        mWxPrePayResponse.postValue(Resource.success(it.data))
                    } else {
                        mWxPrePayResponse.postValue(Resource.failure(it.message ?: "请求失败"))
                    }
                }, {})
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

    fun observeWxPrePayResponse(): MutableLiveData<Resource<WxPrePayInfo>> {
        return mWxPrePayResponse
    }

}
