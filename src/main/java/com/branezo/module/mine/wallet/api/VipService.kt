/*
 * Declares two POST calls returning Flowable streams of ApiResponse lists: the full card catalogue
 * and one user's cards.
 */
package com.branezo.module.mine.wallet.api

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface VipService {

    /**
     * 查询所有的会员卡
     */
    @POST("Card/FindAllCard")
    fun allVipCards(@Body req: BaseRequest): Flowable<ApiResponse<List<VipCardInfo>>>

    /**
     * 用户的所有会员卡
     */
    @POST("Card/FindUserCardList")
    fun myCards(@Body req: QueryMyCards): Flowable<ApiResponse<List<UserVipCardInfo>>>
}
