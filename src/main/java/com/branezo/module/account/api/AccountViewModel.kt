/*
 * Exposes one trigger method and one response stream per account action. A trigger writes its
 * request into a private MutableLiveData. Transformations.switchMap turns each new value into a
 * fresh AccountRepository call, and that call's Resource updates flow out through the matching
 * response field. Callers must observe the response field to get results, and a newer request
 * replaces the previous request's stream.
 */
package com.branezo.module.account.api

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import com.branezo.module.account.dao.User
import com.branezo.network.arch.AbsentLiveData
import com.branezo.network.arch.Resource
import com.branezo.network.entities.ApiResponse

class AccountViewModel : ViewModel() {
    private val repo = AccountRepository()
    /**
     * Holds only the raw phone number; the RequestSmsCode is built when switchMap fires.
     */
    private var smsPhone = MutableLiveData<String>()
    private val registerReq = MutableLiveData<RequestRegister>()
    private val loginReq = MutableLiveData<RequestLogin>()
    private val resetPasswordReq = MutableLiveData<RequestResetPassword>()

    val smsCodeResp: LiveData<Resource<ApiResponse<Boolean>>> = Transformations.switchMap(smsPhone) {
        // A null value yields AbsentLiveData instead of a network call, and the other three
        // streams use the same guard.
        if (it == null) {
            AbsentLiveData.create()
        } else {
            repo.getSmsCode(RequestSmsCode(it))
        }
    }
    val registerResp: LiveData<Resource<ApiResponse<User>>> = Transformations.switchMap(registerReq) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            repo.register(it)
        }
    }
    val loginResp: LiveData<Resource<ApiResponse<User>>> = Transformations.switchMap(loginReq) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            repo.login(it)
        }
    }
    val resetPasswordResp: LiveData<Resource<ApiResponse<Boolean>>> = Transformations.switchMap(resetPasswordReq) {
        if (it == null) {
            AbsentLiveData.create()
        } else {
            repo.resetPassword(it)
        }
    }

    /**
     * Uses setValue, so call it on the main thread. Sending the same phone again still produces a
     * new repository call.
     */
    fun requestSmsCode(phone: String) {
        smsPhone.value = phone
    }

    fun requestRegister(register: RequestRegister) {
        registerReq.value = register
    }

    fun requestLogin(login: RequestLogin) {
        loginReq.value = login
    }

    fun requestResetPassword(resetPassword: RequestResetPassword) {
        resetPasswordReq.value = resetPassword
    }
}
