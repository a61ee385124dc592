/*
 * Base screen for payment flows. It fetches a WeChat prepay order through PayViewModel, launches
 * the WeChat payment request, and reports the outcome back through the router result calls.
 * onCreate registers for EventBus payment-result events and starts observing prepay responses,
 * while subclasses trigger the request itself. A result event of 0 finishes the screen, and
 * onDestroy turns the stored result into either an error or a success result, so every route out
 * of the screen reports from one place.
 */
package com.branezo.module.pay

import android.os.Bundle
import androidx.lifecycle.Observer
import com.renrerel.kotlinx.toast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.branezo.base.BaseActivity
import com.branezo.module.pay.api.PayViewModel
import com.branezo.module.pay.api.WxPrePayInfo
import com.branezo.network.arch.Status
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.sendErrorCCResult
import com.branezo.router.sendSuccessCCResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

open class BasePayActivity : BaseActivity() {

    protected val mViewModel: PayViewModel = PayViewModel()
    /**
     * Read lazily from the intent extra "paymentInfo" on first access, which happens in onCreate
     * when it is passed to the view model.
     */
    protected val mPaymentInfo: PaymentInfo by lazy { intent.getParcelableExtra<PaymentInfo>("paymentInfo") }
    // 0 = paid, 1 = not paid or failed
    private var mPayResult: Int = 1
    /**
     * Holds the one-second delay timers so onDestroy can cancel any that have not fired yet.
     */
    private val mDisposables = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so payment-result events reach only a
        // live screen.
        EventBus.getDefault().register(this)
        mViewModel.setPayInfo(mPaymentInfo)
        observeWxPrePayResponse()
    }


    /**
     * Delivered on the main thread. A result of 0 finishes the screen and the following onDestroy
     * reports success; any other value is only stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventPayResult(event: EventPayResult) {
        mPayResult = event.result
        if (mPayResult == 0) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Cancels pending timers so their callbacks do not touch the dialog or launch payment
        // after destruction.
        mDisposables.clear()
        // Still 1 when no event arrived, so leaving before paying reports an error; any other
        // stored value reports success.
        if (mPayResult == 1) {
            sendErrorCCResult("未支付或者支付失败")
        } else {
            sendSuccessCCResult(mapOf("result" to true))
        }
    }


    private fun observeWxPrePayResponse() {
        mViewModel.observeWxPrePayResponse()
                .observe(this, Observer {
                    it?.apply {
                        // LOADING shows the progress dialog. Any other status waits one second on
                        // the main thread, then dismisses the dialog and either launches payment
                        // with the data or toasts the message.
                        if (status != Status.LOADING) {

                            mDisposables.add(Observable.timer(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe {
                                        dismissLoadingDialog()
                                        if (status == Status.SUCCESS) {
                                            data?.apply {
                                                callWxPay(this)
                                            }
                                        } else {
                                            message?.apply {
                                                toast(this)
                                            }
                                        }
                                    })

                        } else {
                            showLoadingDialog("正在获取预付订单")
                        }
                    }
                })
    }


    /**
     * Creates the WeChat API with no app id and fills a PayReq from the prepay fields plus the
     * fixed package value. It then registers the prepay app id before sending the request.
     */
    fun callWxPay(wxPrePayInfo: WxPrePayInfo) {
        val msgApi = WXAPIFactory.createWXAPI(this, null)
        val request = PayReq()
        request.appId = wxPrePayInfo.appid
        request.partnerId = wxPrePayInfo.partnerid
        request.packageValue = "Sign=WXPay"
        request.prepayId = wxPrePayInfo.prepayid
        request.nonceStr = wxPrePayInfo.noncestr
        request.timeStamp = wxPrePayInfo.timestamp
        request.sign = wxPrePayInfo.sign
        msgApi.registerApp(wxPrePayInfo.appid)
        msgApi.sendReq(request)
    }


}
