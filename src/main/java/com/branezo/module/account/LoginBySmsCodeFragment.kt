/*
 * Lets a user log in with a phone number and an SMS code. Taps on the get-code label pass a
 * throttle and the mIsCanGettingSmsCode flag, which is cleared before the request and set back
 * only when a countdown completes: a count of 60 after a sent code, 30 after a failure. The login
 * button needs both fields non-blank, then calls loginBySmsCode behind a loading dialog and hands
 * a successful user to Account.login.
 */
package com.branezo.module.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.view.clicks
import com.renrerel.kotlinx.toast
import com.renrerel.rx.RxHelper
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.account_login_by_sms_code_fragment.*
import java.util.concurrent.TimeUnit

/**
 * 使用短信验证码登录
 */
class LoginBySmsCodeFragment : BaseFragment() {
    /**
     * Retrofit Service
     */
    private val mRxApi by lazy {
        // Lazy, so the service is built on the first request, not when the fragment is
        // constructed.
        RxApi.createService(IService::class.java)
    }

    /**
     * Blocks new code requests while one is in flight or a countdown runs. The end of a
     * countdown sets it back to true.
     */
    private var mIsCanGettingSmsCode: Boolean = true;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_login_by_sms_code_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Wiring happens here, after onCreateView, because the synthetic view references need the
        // inflated layout.
        initSmsCode();
        init()
        agreement()
    }

    /**
     * Read on every access, so each check and request uses the current field text.
     */
    private val mPhone: String get() = etPhone.text.toString()
    private val mSmsCode: String get() = etSmsCode.text.toString()

    private fun init() {
        loginImgBack.setOnClickListener {
            activity?.onBackPressed()
        }
        btnNext.setOnClickListener {
            if (mPhone.isBlank()) {
                toast("请输入手机号码");
                return@setOnClickListener;
            }
            if (mSmsCode.isBlank()) {
                toast("请输入手机动态码")
                return@setOnClickListener;
            }
            login(mPhone, mSmsCode)
        }

    }

    /**
     * 登录
     */
    private fun login(phone: String, smsCode: String) {

        // Shared by the error path and a false server result.
        val failure = { message: String ->
            toast(message)
        }

        // observeOn comes first, so the error toast runs on the main thread; doFinally hides the
        // loading dialog after success, error or disposal.
        val rx = this.mRxApi.loginBySmsCode(ReqLoginBySmsCode(phone, smsCode))
                // 主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 开始执行
                .doOnSubscribe { this.showLoadingDialog("正在登录...") }
                // 完成执行
                .doFinally { this.dismissLoadingDialog() }
                // 发生了异常
                .doOnError { failure("登录失败") }

        // 发起订阅
        rx.autoDisposeWith(this)
                .subscribe({
                    if (it.result) {
                        // A true result requires data to be present.
                        val userInfo = it.data!!
                        Account.login(userInfo)
                        toast("登录成功")
                    } else {
                        // Uses a fixed message when the server sends none.
                        failure(it.message ?: "登录失败")
                    }
                }, {
                })
    }

    private fun initSmsCode() {
        // throttleFirst drops taps within 500 ms of an accepted one; the flag then blocks any tap
        // while a request or countdown is active.
        tvGetSmsCode.clicks()
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .autoDisposeWith(this)
                .subscribe {
                    //点中了
                    if (!mIsCanGettingSmsCode) {
                        return@subscribe;
                    }
                    if (mPhone.isBlank()) {
                        toast("请输入手机号码");
                        return@subscribe;
                    }
                    // Cleared before the request, so taps during the call start no second request.
                    this.mIsCanGettingSmsCode = false

                    subscribeSmsCode(mPhone)
                }
    }

    /**
     * The failure block runs for both a network error and a false result: it keeps requests
     * blocked and starts a countdown of 30 instead of 60, whose end allows them again.
     */
    private fun subscribeSmsCode(phone: String) {
        // 退回
        val failure = {
            this.mIsCanGettingSmsCode = false;
            val string = this.getString(R.string.account_get_sms_code_fail)
            this.toast(string)
            // 倒计时
            this.countdown(30)
        }
        // doOnError follows observeOn, so failure runs on the main thread; the empty error
        // consumer in subscribe keeps errors from being thrown as unhandled.
        val observable: Flowable<ApiResponse<Boolean>> = mRxApi.getSmsCode(RequestSmsCode(phone))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { failure() }
        observable
                .autoDisposeWith(this)
                .subscribe({
                    if (it.result) {
                        //发送验证码成功
                        toast("短信验证码发送成功")
                        countdown()
                    } else {
                        failure()
                    }
                }, {
                    //发生了异常
                })

    }


    /**
     * 倒计时
     */
    private fun countdown(count: Int = 60) {
        // Each emitted count is written into the label through the count-down format string; on
        // completion the label resets and requests are allowed again.
        RxHelper.countdown(count)
                .doOnComplete {
                    tvGetSmsCode.text = "发送动态码";
                    mIsCanGettingSmsCode = true;
                }
                .autoDisposeWith(this)
                .subscribe {
                    tvGetSmsCode.text = String.format(getString(R.string.account_get_sms_code_count_down), it);
                }
    }

    private fun agreement() {
        tvServiceTerms.setOnClickListener { it1 ->
            run {
                // Each tap starts TheTermsOfServiceActivity with a plain intent.
                val intent = Intent(it1.context, TheTermsOfServiceActivity::class.java);
                startActivity(intent)
            }
        }
    }
}
