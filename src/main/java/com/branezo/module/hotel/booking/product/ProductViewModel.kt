/*
 * Holds the state for choosing ancillary products for one order. setOrderNumber starts a combined
 * query whose results, or its error, are posted to LiveData. A map keyed by category holds the
 * chosen supply for each category, starting from its default. Each selection change sets
 * productSelectionChanged so adapters redraw. confirm and createOrder send the current picks with
 * the order number and user id, wrapping results in Resource. setOrderNumber must run before
 * either of them, because orderNumber is lateinit and reading it earlier throws.
 */
package com.branezo.module.hotel.booking.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renrerel.rx.retryWhenError
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.booking.product.repo.AncillaryProducts
import com.branezo.module.hotel.booking.product.repo.Delete
import com.branezo.module.hotel.booking.product.repo.OrderResponse
import com.branezo.module.hotel.booking.product.repo.ProductRepository
import com.branezo.module.hotel.booking.product.repo.RequestConfirmAncillaryProducts
import com.branezo.module.hotel.booking.product.repo.SuppliesClassify
import com.branezo.module.hotel.booking.product.repo.SuppliesOrderDetail
import com.branezo.module.hotel.booking.product.repo.SuppliesOrderPreviewResponse
import com.branezo.module.hotel.booking.product.repo.Supply
import com.branezo.network.arch.Resource
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import timber.log.Timber

class ProductViewModel : ViewModel() {
  private lateinit var orderNumber: String
  private val mRepository = ProductRepository()
  private val _ancillaryProducts = MutableLiveData<AncillaryProducts>()
  private val _amount = MutableLiveData<Resource<SuppliesOrderPreviewResponse>>()
  private val _createOrder = MutableLiveData<Resource<OrderResponse>>()
  /**
   * Both initQuery and createOrder post here, so observers see existing order details and newly
   * created ones alike.
   */
  private val _productsOrderDetails = MutableLiveData<OrderResponse>()
  private val _queryError = MutableLiveData<Throwable>()
  fun ancillaryProducts(): LiveData<AncillaryProducts> {
    return _ancillaryProducts
  }

  fun amount(): LiveData<Resource<SuppliesOrderPreviewResponse>> {
    return _amount
  }

  fun createOrderResponse(): LiveData<Resource<OrderResponse>> {
    return _createOrder
  }

  fun productsOrderDetails(): LiveData<OrderResponse> {
    return _productsOrderDetails
  }

  fun queryError(): LiveData<Throwable> {
    return _queryError
  }

  /**
   * Only ever set to true here; setting the same value still notifies, so each set works as a
   * redraw signal.
   */
  val productSelectionChanged = MutableLiveData<Boolean>(false)
  /**
   * A null value means nothing is chosen in that category.
   */
  private val productSelectionMap = HashMap<SuppliesClassify, Supply?>()
  fun initProductSelectionMap(supplies: List<SuppliesClassify>) {
    productSelectionMap.clear()
    supplies.forEach {
      // A key that already holds a supply is kept. If a category appears twice, it keeps the
      // default found on its first entry.
      if (productSelectionMap[it] == null) {
        productSelectionMap[it] = it.supplies.firstOrNull { s -> s.isDefault == true }
      }
    }
    productSelectionChanged.value = true
  }

  fun isProductSelected(classify: SuppliesClassify, supply: Supply): Boolean {
    // A category with no pick returns null, so the check is false for every supply.
    return supply == productSelectionMap[classify]
  }

  fun selectProduct(classify: SuppliesClassify, supply: Supply?) {
    productSelectionMap[classify] = supply
    productSelectionChanged.value = true
  }

  fun setProductToDefault() {
    productSelectionMap.entries.forEach {
      it.setValue(it.key.supplies.firstOrNull { s -> s.isDefault == true })
    }
    productSelectionChanged.value = true
  }

  fun toSuppliesOrderDetailList(): List<SuppliesOrderDetail> {
   // For example, {A to s1, B to null} yields only one detail, (A's classifyID, s1's suppliesID).
   return productSelectionMap.toList().filter { it.second != null }.map {
      SuppliesOrderDetail(it.first.classifyID, it.second?.suppliesID)
    }
  }

  fun setOrderNumber(order: String) {
    orderNumber = order
    initQuery(orderNumber)
  }

  private var job: Disposable? = null
  private val disposables = CompositeDisposable()

  override fun onCleared() {
    job?.dispose()
    disposables.dispose()
    super.onCleared()
  }

  fun confirm() {
    val userID = Account.userId()
    // Disposing the previous request means only the latest confirm can post to amount.
    job?.dispose()
    job = mRepository.confirm(RequestConfirmAncillaryProducts(orderNumber, userID, toSuppliesOrderDetailList()))
        .subscribe({
          // postValue lets these callbacks run off the main thread.
          _amount.postValue(Resource.success(it.data))
        }, {
          _amount.postValue(Resource.error(it.message))
        })
  }

  fun createOrder() {
    val userID = Account.userId()
    disposables.add(mRepository.createOrder(RequestConfirmAncillaryProducts(orderNumber, userID, toSuppliesOrderDetailList()))
        .subscribe({
          _createOrder.postValue(Resource.success(it.data))
          // Creating an order also publishes its details, so the activity's observer fires again
          // if it is still attached.
          _productsOrderDetails.postValue(it.data)
        }, {
          _createOrder.postValue(Resource.error(it.message))
        }))
  }

  private fun initQuery(number: String) {
    // zip waits for both responses before posting either result. Its Boolean output is discarded.
    disposables.add(Flowable.zip(
        mRepository.query(number),
        mRepository.queryOrder(number),
        BiFunction<ApiResponse<AncillaryProducts>, ApiResponse<OrderResponse>, Boolean> { t1, t2 ->
          _ancillaryProducts.postValue(t1.data)
          _productsOrderDetails.postValue(t2.data)
          true
        })
        .retryWhenError(3)
        .subscribe({}, { t -> Timber.e(t); _queryError.postValue(t) }))
  }

  /**
   * Both the success and error results of this request are ignored.
   */
  fun delete(order: String) {
    mRepository.delete(Delete(order))
        .retryWhenError(2)
        .subscribe({}, {})
  }
}
