/*
 * Thin repository over IProductService: each method builds or forwards a request body and returns
 * the service's Flowable as is. query and queryOrder wrap the same order string but call different
 * endpoints.
 */
package com.branezo.module.hotel.booking.product.repo

import com.branezo.network.BaseRepository
import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

/**
 * The service defaults to one built by RxApi, but any IProductService can be passed in instead,
 * for example a fake in tests.
 */
class ProductRepository(private val api: IProductService = RxApi.createService(IProductService::class.java)) : BaseRepository() {

    /**
     * 根据订单号获取附送品
     */
    fun query(order: String): Flowable<ApiResponse<AncillaryProducts>> {

        val query = QueryAncillaryProducts(order)
        return api.queryByOrder(query)

    }

    /**
     * 根据订单号,获取订单详情
     */
    fun queryOrder(order: String): Flowable<ApiResponse<OrderResponse>> {

        val query = QueryAncillaryProducts(order)
        return api.queryDetailsByOrderNumber(query)

    }

    /**
     * 预览附送品信息
     */
    fun confirm(requestParam: RequestConfirmAncillaryProducts): Flowable<ApiResponse<SuppliesOrderPreviewResponse>> {

        // confirm and createOrder take the same request type, so one built request can be sent to
        // both.
        return api.requestConfirmAncillaryProducts(requestParam)

    }

    /**
     * 创建订单
     */
    fun createOrder(request: RequestConfirmAncillaryProducts) = api.requestCreateOrder(request)

    /**
     * 删除生成的未支付的订单
     */
    fun delete(delete: Delete) = api.deleteTheUnPaiOrder(delete)
}
