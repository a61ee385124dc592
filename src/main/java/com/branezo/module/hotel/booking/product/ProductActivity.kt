/*
 * Shows the ancillary products for one order, whose number arrives as an intent extra. Passing the
 * number to the view model starts its queries. The first order-details result picks which screen
 * to navigate to from the loading destination. A query error shows a failure toast and closes the
 * activity.
 */
package com.branezo.module.hotel.booking.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.repo.OrderResponse

class ProductActivity : BaseActivity() {

  companion object {
    private const val ORDER_NUMBER = "order_number"
    fun launch(content: Context, orderNumber: String) {
      content.startActivity(Intent(content, ProductActivity::class.java).apply {
        putExtra(ORDER_NUMBER, orderNumber)
      })
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.hotel_booking_products_activity)
    init()
  }

  private val mViewModel by viewModels<ProductViewModel>()

  private fun init() {
    // Without the extra, no query starts and no navigation happens.
    intent.getStringExtra(ORDER_NUMBER)?.let {
      mViewModel.setOrderNumber(it)
      mViewModel.productsOrderDetails().observe(this, Observer<OrderResponse> { order ->
        val navController = findNavController(R.id.container)
        // A null order goes to the customizing screen; non-null data goes to the details screen.
        val action = if (order != null) {
          R.id.action_loadingFragment_to_detailsFragment
        } else {
          R.id.action_loadingFragment_to_customizedFragment
        }
        // Navigating only when the current destination defines the action avoids an exception if
        // the graph has already left the loading destination.
        if (navController.currentDestination?.getAction(action) != null) {
          navController.navigate(action)
        }
        // Observers are removed after the first emission, so a later post, such as the one from
        // createOrder, does not navigate again.
        mViewModel.productsOrderDetails().removeObservers(this)
      })
      mViewModel.queryError().observe(this, Observer { toast("加载失败"); finish() })
    }
  }
}
