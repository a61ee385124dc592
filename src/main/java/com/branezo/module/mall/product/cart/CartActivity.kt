/*
 * Hosts the cart's navigation fragment and watches CartViewModel.items. When a non-empty list
 * arrives, it moves from the empty-cart destination to the normal one. An empty or null list never
 * navigates back. Back press finishes the activity outright.
 */
package com.branezo.module.mall.product.cart

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.branezo.base.BaseActivity
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.CartItem

class CartActivity : BaseActivity() {
    private lateinit var mViewModel: CartViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_cart_activity)
        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(this).get(CartViewModel::class.java)
        mViewModel.items.observe(this, Observer<List<CartItem>> {
            if (!it.isNullOrEmpty()) {
                val navController = Navigation.findNavController(this, R.id.mall_cart_host_fragment)
                // Only the destination that defines this action can navigate with it. Without this
                // check, a later emission received on the normal fragment would make navigate
                // throw IllegalArgumentException.
                if (navController.currentDestination?.getAction(R.id.action_emptyFragment_to_normalFragment) != null) {
                    navController.navigate(R.id.action_emptyFragment_to_normalFragment)
                }
            }
        })
    }

    override fun onBackPressed() {
        // finish is called directly, so fragments on the navigation back stack are not popped
        // first.
        finish()
    }
}
