/*
 * Lists the current user's coupons so one can be picked and handed back to the caller. The coupon
 * ID passed in under "CouponID" is pre-checked when the data arrives. Tapping a row toggles it and
 * clears that pre-checked row. After half a second the screen finishes with RESULT_OK and the
 * chosen ID, or 0 if the tapped row ended up unchecked. The fetch and the timer are both bound to
 * the activity through autoDisposeWith.
 */
package com.branezo.module.mine.cardbag.coupon

import android.os.Bundle
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.branezo.CheckableEntity
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.R
import com.branezo.network.RxApi
import com.branezo.network.api.IUserCouponService
import com.branezo.view.AppToolbar

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class UseCouponActivity : BaseActivity() {

    /**
     * Defaults to 0 when the extra is missing. Only values above 0 are treated as a preselection
     * in click.
     */
    private val mCouponId: Long by lazy {
        intent.getLongExtra("CouponID", 0)
    }

    private val mAdapter: UseAdapter by lazy {
        UseAdapter(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_card_bag_coupon)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("优惠劵", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
        mAdapter.emptyView =
            LayoutInflater.from(this).inflate(R.layout.mine_card_bag_coupon_content_empty, null, false)
        mAdapter.setOnItemClickListener { _, _, position ->
            click(position)
        }
        this.findViewById<RecyclerView>(R.id.couponRecyclerView).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@UseCouponActivity)
        }
        fetch()
    }

    private fun fetch() {
        // Each coupon is wrapped as checked only when its ID equals mCouponId. If the response has
        // null data, the mapped list is null and setNewData receives null.
        RxApi.createService(IUserCouponService::class.java)
            .queryUserCoupons(IUserCouponService.QueryCoupon(Account.userId(), 1)).map { mp ->
                mp.data?.map { CheckableEntity(it, it.ID == mCouponId) }
            }.observeOn(AndroidSchedulers.mainThread()).autoDisposeWith(this).subscribe({
                mAdapter.setNewData(it)
            }, {
                toast("优惠劵加载失败")
            })
    }

    private fun click(pos: Int) {
        // The new state is read before the pre-checked row is cleared. For example, if coupon 5
        // was passed in and sits at pos 2, tapping pos 2 gives checked false, so the row ends
        // unchecked and 0 is returned.
        val checked = !mAdapter.data[pos].checked
        if (mCouponId > 0) {
            // Only the row matching the incoming ID is cleared. Other rows keep their flags.
            mAdapter.data.firstOrNull { it.entity.ID == mCouponId }?.apply {
                this.checked = false
            }
        }
        mAdapter.data[pos].checked = checked
        mAdapter.notifyDataSetChanged()
        // The half-second delay leaves the updated checkbox visible before the screen closes.
        Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).autoDisposeWith(this)
            .subscribe {
                setResult(
                    RESULT_OK,
                    intent.putExtra("CouponID", if (checked) mAdapter.data[pos].entity.ID else 0L)
                )
                finish()
            }
    }
}
