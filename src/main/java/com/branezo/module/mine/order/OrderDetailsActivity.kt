/*
 * Shows an order's details under a toolbar whose back button closes the screen. The address line
 * comes from a format string resource parsed as HTML. The order info block is a fixed multi-line
 * text.
 */
package com.branezo.module.mine.order

import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.mine_order_details.*
import java.util.Locale

class OrderDetailsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_order_details)
        init()
    }

    private fun init() {
        appToolbar.init("订单详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        // The two values fill the resource's format arguments under Locale.CHINA.
        // HtmlCompat.fromHtml then parses the result with flag 0 and no image getter or tag
        // handler, so markup in the resource is rendered.
        tvAddress.text = HtmlCompat.fromHtml(String.format(Locale.CHINA,
                getString(R.string.mine_order_name_address),
                "张三，10000000000",
                "示例省 示例市 示例区 示例路1号 示例小区"
        ), 0, null, null)

        // Each line is separated by a newline, so the text view shows five stacked lines.
        tvOrderInfo.text = "订单编号：31111232312312313\n" +
                "创建时间：2017-09-11 11:12:11\n" +
                "付款时间：2017-09-11 11:12:11\n" +
                "发货时间：2017-09-11 11:12:11\n" +
                "成交时间：2017-09-11 11:12:11"
    }
}
