/*
 * Wraps each PersonService call in a SimpleNetworkBoundResource so callers receive LiveData of
 * Resource instead of a raw NetworkResponse. All four methods share one service instance, made by
 * Api.createService. Each method builds a new anonymous resource whose createCall forwards the
 * given request to the matching service method, then returns that resource's asLiveData(). No
 * results are kept in this class between calls.
 */
package com.branezo.module.information.person.api

import androidx.lifecycle.LiveData
import com.branezo.network.Api
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.arch.Resource
import com.branezo.network.arch.SimpleNetworkBoundResource
import com.branezo.network.entity.ApiResponse
import com.branezo.router.information.entity.Persona

/**
 *
 * @function 乘机人
 */
class PersonRepo {

    /**
     * The service is built lazily on the first method call and then reused by every later call on
     * this repo.
     */
    private val mService by lazy { Api.createService(PersonService::class.java) }

    fun getPerson(request: RequestPerson): LiveData<Resource<ApiResponse<List<Persona>>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<List<Persona>>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<List<Persona>>>> {
                return mService.getPerson(request)
            }
        }.asLiveData()
    }

    /**
     * The add method follows the same pattern as getPerson, as do modify and delete; only the
     * service method and the response type differ.
     */
    fun addPerson(request: RequestAddPerson): LiveData<Resource<ApiResponse<Unit>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<Unit>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<Unit>>> {
                return mService.addPerson(request)
            }
        }.asLiveData()
    }

    fun modifyPerson(request: RequestModifyPerson): LiveData<Resource<ApiResponse<Unit>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<Unit>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<Unit>>> {
                return mService.modifyPerson(request)
            }
        }.asLiveData()
    }

    fun deletePerson(request: RequestDeletePerson): LiveData<Resource<ApiResponse<Unit>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<Unit>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<Unit>>> {
                return mService.deletePerson(request)
            }
        }.asLiveData()
    }
}
