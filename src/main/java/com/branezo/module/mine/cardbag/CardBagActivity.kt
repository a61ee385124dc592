/*
 * Shows the card bag screen, with a toolbar whose back button finishes the activity and a list of
 * three fixed entries built in place. Tapping an entry reads its type and opens the VIP card,
 * coupon or invoice screen. The adapter gets the same list the click listener indexes into.
 */
package com.branezo.module.mine.cardbag

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.module.mine.cardbag.coupon.CouponActivity
import com.branezo.module.mine.cardbag.invoice.MyInvoiceActivity
import com.branezo.module.mine.cardbag.vip.VipCardActivity
import com.branezo.view.AppToolbar

class CardBagActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_card_bag)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
                "卡包",
                object : AppToolbar.OnAppToolbarCallback {
                    override fun onBackClick() {
                        finish()
                    }
                }
        )
        // All three entries use the item constructor, so no header rows exist and each adapter
        // position equals its index in datas, which the click lookup depends on.
        val datas = mutableListOf(
                CardBadSectionEntity(CardBadEntity("会员卡", 1, "会员卡", 1, 5)),
                CardBadSectionEntity(CardBadEntity("优惠劵", 2, "优惠劵", 2, 5)),
                CardBadSectionEntity(CardBadEntity("优惠劵", 2, "我的票劵", 3, 5))
        )
        val adapter = CardBadAdapter(datas)
        adapter.setOnItemClickListener { _, _, position ->
            when (datas[position].t.type) {
                1 -> startActivity(Intent(this, VipCardActivity::class.java))
                2 -> startActivity(Intent(this, CouponActivity::class.java))
                3 -> startActivity(Intent(this, MyInvoiceActivity::class.java))
            }
        }
        findViewById<RecyclerView>(R.id.cardBagRecyclerView).run {
            layoutManager = LinearLayoutManager(this@CardBagActivity)
            // this.adapter is the RecyclerView property; the adapter on the right is the local
            // CardBadAdapter.
            this.adapter = adapter
        }
    }

    override fun onClick(view: View?) {

    }
}
