/*
 * Turns each account request into an observable network result. Every method wraps one
 * AccountService call in an anonymous SimpleNetworkBoundResource, whose createCall hands back the
 * service's LiveData, then returns that resource's asLiveData() stream of Resource values. The
 * repository keeps no state besides the shared service instance.
 */
package com.branezo.module.account.api

import android.arch.lifecycle.LiveData
import com.branezo.module.account.dao.User
import com.branezo.network.Api
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.arch.Resource
import com.branezo.network.arch.SimpleNetworkBoundResource
import com.branezo.network.entities.ApiResponse

class AccountRepository {
    /**
     * Created once per repository. The !! makes construction throw NullPointerException if
     * Api.createService returns null.
     */
    val service: AccountService = Api.createService(AccountService::class.java)!!

    /**
     * Each call builds a fresh resource object, so results are not shared between calls. The other
     * three methods follow the same pattern with a different service call.
     */
    fun getSmsCode(request: RequestSmsCode): LiveData<Resource<ApiResponse<Boolean>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<Boolean>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<Boolean>>> {
                return service.getSmsCode(request)
            }
        }.asLiveData()
    }

    fun register(request: RequestRegister): LiveData<Resource<ApiResponse<User>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<User>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<User>>> {
                return service.register(request)
            }
        }.asLiveData()
    }

    fun login(request: RequestLogin): LiveData<Resource<ApiResponse<User>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<User>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<User>>> {
                return service.login(request)
            }
        }.asLiveData()
    }

    fun resetPassword(request: RequestResetPassword): LiveData<Resource<ApiResponse<Boolean>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<Boolean>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<Boolean>>> {
                return service.resetPassword(request)
            }
        }.asLiveData()
    }
}
