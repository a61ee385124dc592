/*
 * Declares the mall's HTTP API as a Retrofit interface: each method POSTs its parameter object as
 * the JSON body to a path relative to the client's base URL and returns a Flowable of an
 * ApiResponse envelope typed for that call. The calls cover products, shipping addresses, the cart
 * and orders. Several calls share a parameter type; ParamUserID, for example, keys both the
 * address list and the cart contents.
 */
package com.branezo.module.mall.api

import com.branezo.module.mall.api.entity.CartItem
import com.branezo.module.mall.api.entity.MallOrder
import com.branezo.module.mall.api.entity.Order
import com.branezo.module.mall.api.entity.ParamAddOrModifyShippingAddress
import com.branezo.module.mall.api.entity.ParamAdjustCartItem
import com.branezo.module.mall.api.entity.ParamCreateOrder
import com.branezo.module.mall.api.entity.ParamDelShippingAddress
import com.branezo.module.mall.api.entity.ParamDeleteCartItem
import com.branezo.module.mall.api.entity.ParamProduct2cart
import com.branezo.module.mall.api.entity.ParamProductID
import com.branezo.module.mall.api.entity.ParamProductList
import com.branezo.module.mall.api.entity.ParamUserID
import com.branezo.module.mall.api.entity.ParamVerifyOrder
import com.branezo.module.mall.api.entity.Product
import com.branezo.module.mall.api.entity.ProductDetailed
import com.branezo.module.mall.api.entity.ShippingAddress
import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

@Suppress("unused")
interface IMallService {

    @POST("Product/FindProductByPage")
    fun fetchProductList(@Body params: ParamProductList): Flowable<ApiResponse<List<Product>>>

    @POST("Shop/Product/FindProductByID")
    fun fetchProductByID(@Body params: ParamProductID): Flowable<ApiResponse<ProductDetailed>>

    /**
     * Takes the same ParamProductID as fetchProductByID, but answers with the product content as
     * one raw String in a separate request.
     */
    @POST("Shop/Product/GetProductContent")
    fun fetchProductContent(@Body params: ParamProductID): Flowable<ApiResponse<String>>

    @POST("Shop/UserAddress/FindByUserID")
    fun obtainAddressList(@Body params: ParamUserID): Flowable<ApiResponse<List<ShippingAddress>>>

    /**
     * Edit and add take the same ParamAddOrModifyShippingAddress, so only the endpoint path
     * decides which one the server does; both answer with the resulting ShippingAddress.
     */
    @POST("Shop/UserAddress/Edit")
    fun modifyShippingAddress(@Body params: ParamAddOrModifyShippingAddress):
            Flowable<ApiResponse<ShippingAddress>>

    @POST("Shop/UserAddress/AddAddress")
    fun addNewShippingAddress(@Body params: ParamAddOrModifyShippingAddress):
            Flowable<ApiResponse<ShippingAddress>>

    @POST("Shop/UserAddress/Deleted")
    fun deleteShippingAddress(@Body params: ParamDelShippingAddress): Flowable<ApiResponse<Unit>>

    @POST("Shop/Cart/AddCart")
    fun add2cart(@Body params: ParamProduct2cart): Flowable<ApiResponse<CartItem>>

    @POST("Shop/Cart/FindByUserID")
    fun obtainCartItems(@Body params: ParamUserID): Flowable<ApiResponse<List<CartItem>>>

    /**
     * Answers with an Int rather than the updated CartItem; CartItem.num is a var, so a local copy
     * can be changed in place.
     */
    @POST("Shop/Cart/EditNum")
    fun adjustCartItem(@Body params: ParamAdjustCartItem): Flowable<ApiResponse<Int>>

    @POST("Shop/Cart/Deleted")
    fun deleteCartItem(@Body params: ParamDeleteCartItem): Flowable<ApiResponse<Int>>

    @POST("ShopOrder/CreateOrder")
    fun createOrder(@Body params: ParamCreateOrder): Flowable<ApiResponse<MallOrder>>

    /**
     * Uses ParamVerifyOrder and answers with a MallOrder, the same result type as createOrder.
     */
    @POST("Shop/ShopOrder/ConfirmOrder")
    fun verifyOrder(@Body params: ParamVerifyOrder): Flowable<ApiResponse<MallOrder>>

    /**
     * Order calls take parameter types nested in Order, one for each action.
     */
    @POST("Shop/UserShopOrder/FindOrderByPage")
    fun orderList(@Body param: Order.ParamList): Flowable<ApiResponse<List<MallOrder>>>

    /**
     * Cancel, confirm receipt and delete answer only with a Boolean in the envelope, not the
     * changed order.
     */
    @POST("Shop/UserShopOrder/CancelOrder")
    fun orderCancel(@Body param: Order.ParamCancel): Flowable<ApiResponse<Boolean>>

    @POST("Shop/UserShopOrder/GetShopOrderByNO")
    fun orderDetails(@Body param: Order.ParamDetails): Flowable<ApiResponse<MallOrder>>

    @POST("Shop/UserShopOrder/ConfirmReceipt")
    fun orderConfirmReceipt(@Body param: Order.ParamConfirmReceipt): Flowable<ApiResponse<Boolean>>

    @POST("Shop/UserShopOrder/DelOrder")
    fun orderDelete(@Body param: Order.ParamDelete): Flowable<ApiResponse<Boolean>>

}
