package com.branezo.module.information.person.api

import androidx.lifecycle.LiveData
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.entity.ApiResponse
import com.branezo.router.information.entity.Persona
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *
 * @function // 乘机人
 */
interface PersonService {
    /**
     * 获取乘机人
     */
    @POST("Order/FindIDCard")
    fun getPerson(@Body request: RequestPerson): LiveData<NetworkResponse<ApiResponse<List<Persona>>>>

    /**
     * 添加
     */
    @POST("Order/AddIDCard")
    fun addPerson(@Body request: RequestAddPerson): LiveData<NetworkResponse<ApiResponse<Unit>>>

    /**
     * 修改
     */
    @POST("Order/EditCardInfo")
    fun modifyPerson(@Body request: RequestModifyPerson): LiveData<NetworkResponse<ApiResponse<Unit>>>

    /**
     * 删除
     */
    @POST("Order/DeleteIDCard")
    fun deletePerson(@Body request: RequestDeletePerson): LiveData<NetworkResponse<ApiResponse<Unit>>>
}
