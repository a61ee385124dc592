/*
 * Starts the order-submit flow. It hands the items from the intent to the activity-scoped
 * SubmitViewModel before setting the layout, so the hosted fragments find the model already
 * loading. Load errors appear as a toast, with a fixed fallback text when the error has no
 * message.
 */
package com.branezo.module.mall.product.submit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.SubmitItem

/**
 * 提交订单: 填写订单、收货地址和支付结果都在 mall_submit 导航图中
 */
class SubmitActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProviders.of(this).get(SubmitViewModel::class.java)
            .init(intent.getParcelableArrayListExtra<SubmitItem>(EXTRA_ITEMS).orEmpty())
        ViewModelProviders.of(this).get(SubmitViewModel::class.java).loadError
            .observe(this, Observer { toast(it.message ?: "订单信息加载失败") })
        setContentView(R.layout.mall_submit_activity)
    }

    companion object {
        private const val EXTRA_ITEMS = "EXTRA_ITEMS"

        /**
         * Copies the items into an ArrayList, the type that putParcelableArrayListExtra requires.
         */
        fun launch(context: Context, items: List<SubmitItem>) {
            val intent = Intent(context, SubmitActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_ITEMS, ArrayList(items))
            context.startActivity(intent)
        }
    }
}
