/*
 * Inflates a fixed layout for the empty cart and has no logic of its own.
 */
package com.branezo.module.mall.product.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R

/**
 * 购物车为空时的页面
 */
class EmptyFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_cart_empty_fragment, container, false)
    }
}
