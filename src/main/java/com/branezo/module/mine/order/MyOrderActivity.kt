/*
 * Hosts five order tabs, using a ViewPager driven by TabAdapter and linked to a TabLayout. Callers
 * build the launch Intent with the companion's intent function. The orderFilter extra it stores is
 * read lazily in init and mapped to the tab that opens first.
 */
package com.branezo.module.mine.order

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.mine_order.*

class MyOrderActivity : BaseActivity() {

    companion object {
        /**
         * The key "orderFilter" must match the key that the lazy property reads back.
         */
        fun intent(context: Context, orderFilter: Int): Intent {
            val intent = Intent(context, MyOrderActivity::class.java)
            intent.putExtra("orderFilter", orderFilter)
            return intent
        }
    }

    // The extra is read on first access, which happens in init after onCreate. If the extra is
    // absent, the value defaults to 0.
    private val orderFilter: Int by lazy {
        intent.getIntExtra("orderFilter", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_order)
        init()
    }

    fun init() {
        appToolbar.init("我的订单", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        viewPager.adapter = TabAdapter(this, supportFragmentManager)
        // The limit of 5 is at least the page count, so every tab's fragment stays alive while the
        // user swipes.
        viewPager.offscreenPageLimit = 5
        tabLayout.setupWithViewPager(viewPager)
        // Filter 5 maps to page 4, because TabAdapter orders its fragments by the filters 0, 1, 2,
        // 3 and 5. Filter 0 or any unmatched value leaves the pager on page 0, and false skips the
        // scroll animation.
        when (orderFilter) {
            1 -> {
                viewPager.setCurrentItem(1, false)
            }
            2 -> {
                viewPager.setCurrentItem(2, false)
            }
            3 -> {
                viewPager.setCurrentItem(3, false)
            }
            5 -> {
                viewPager.setCurrentItem(4, false)
            }
        }
    }

}
