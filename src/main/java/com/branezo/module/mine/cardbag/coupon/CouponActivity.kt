/*
 * Shows the current user's coupons. Setup builds the toolbar, creates the adapter, attaches an
 * empty view and the list, then requests the coupons once. initAdapter is open so a subclass can
 * supply its own Adapter, but it must assign mAdapter before init goes on to use it. Results
 * replace the adapter data on the main thread, and any error shows a failure toast.
 */
package com.branezo.module.mine.cardbag.coupon

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.R
import com.branezo.network.RxApi
import com.branezo.network.api.IUserCouponService
import com.branezo.view.AppToolbar

import io.reactivex.android.schedulers.AndroidSchedulers

open class CouponActivity : BaseActivity() {

    /**
     * lateinit, so reading it before initAdapter runs throws.
     */
    protected lateinit var mAdapter: Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_card_bag_coupon)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
                "优惠劵",
                object : AppToolbar.OnAppToolbarCallback {
                    override fun onBackClick() {
                        finish()
                    }
                }
        )
        // Must come before setEmptyView and the RecyclerView setup, which both read mAdapter.
        initAdapter()
        val emptyView = LayoutInflater.from(this).inflate(R.layout.mine_card_bag_coupon_content_empty, null, false)
        mAdapter.setEmptyView(emptyView)
        val couponRecyclerView = findViewById<RecyclerView>(R.id.couponRecyclerView)
        couponRecyclerView.adapter = mAdapter
        couponRecyclerView.layoutManager = LinearLayoutManager(this)
        fetch()
    }

    protected open fun initAdapter() {
        mAdapter = Adapter(null)
    }

    private fun fetch() {
        RxApi.createService(IUserCouponService::class.java)
                .queryUserCoupons(IUserCouponService.QueryCoupon(Account.userId(), 1))
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
                .autoDisposeWith(this)
                .subscribe({
                    // Replaces the whole list; an empty result leaves only the empty view showing.
                    mAdapter.setNewData(it)
                }, {
                    toast("加载失败")

                })

    }
}
