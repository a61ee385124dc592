/*
 * Declares two POST endpoints, one for a user's balance and one for the list of balance details.
 * Each takes a body type nested in Param.
 */
package com.branezo.module.mine.api

import com.branezo.module.mine.api.pojo.Balance
import com.branezo.module.mine.api.pojo.BalanceDetails
import com.branezo.module.mine.api.pojo.Param
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IService {

    /**
     * JvmSuppressWildcards stops Kotlin from writing wildcard generic types into the signature
     * that Retrofit reads.
     */
    @JvmSuppressWildcards
    @POST("User/GetUserExtend")
    fun obtainBalance(@Body param: Param.User): Flowable<ApiResponse<Balance>>

    @JvmSuppressWildcards
    @POST("User/GetUserMoneyWater")
    fun obtainBalanceDetails(@Body param: Param.ObtainBalanceDetails): Flowable<ApiResponse<List<BalanceDetails>>>

}
