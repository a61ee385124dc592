/*
 * Runs the password-login screen. After the view is inflated, it wires click handlers for back,
 * registration, password reset, SMS-code login, terms and the login button. The login button
 * checks that phone and password are not blank, then sends them through the lazily built service.
 * The request shows a loading dialog on subscribe, hides it in doFinally, and is tied to this
 * fragment's lifecycle. A true result passes the returned data to Account.login; otherwise the
 * server message, or a fallback, is toasted.
 */
package com.branezo.module.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.network.RxApi
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.account_login_fragment.*

class LoginFragment : BaseFragment() {

    // Built on first access, which only happens inside login, so no service is created until a
    // login is attempted.
    private val mRxApi by lazy { RxApi.createService(IService::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.account_login_fragment, container, false)
    }

    // The synthetic view references resolve against the view returned by onCreateView, so
    // listeners are attached here, after it exists.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        agreement()

        loginImgBack.setOnClickListener { activity?.onBackPressed() }

    }

    private fun init() {
        tvRegister.setOnClickListener { startActivity(Intent(context, RegisterActivity::class.java)) }

        tvRetrievePassword.setOnClickListener { startActivity(Intent(context, ResetPasswordActivity::class.java)) }

        tvLoginByMsgCode.setOnClickListener {
            Navigation.findNavController(it)
                    .navigate(R.id.action_loginFragment_to_loginByMsgCodeFragment)
        }

        btnNext.setOnClickListener {
            val username = etPhone.text.toString()
            // isBlank rejects both empty and whitespace-only input, and returning early means no
            // request is sent.
            if (username.isBlank()) {
                toast("请输入手机号码")
                return@setOnClickListener
            }
            val password = etPassword.text.toString()
            if (password.isBlank()) {
                toast("请输入登录密码")
                return@setOnClickListener
            }

            login(username, password)
        }
    }

    /**登录*/
    private fun login(
        account: String,
        pwd: String
    ) {
        val failure: (String) -> Unit = { msg: String -> toast(msg) }

        mRxApi.login(RequestLogin(account, pwd))
                .doOnNext {
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog("正在登录...") }
                .doFinally { dismissLoadingDialog() }
                .doOnError { failure("登录失败") }
                .autoDisposeWith(this)
                .subscribe({
                    if (it.result) {
                        Account.login(it.data!!)
                        toast("登录成功")
                    } else {
                        failure(it.message ?: "登录失败")
                    }
                }, { })
    }

    /**用户协议*/
    private fun agreement() {
        tvServiceTerms.setOnClickListener { view ->
            startActivity(Intent(view.context, TheTermsOfServiceActivity::class.java))
        }
    }
}
