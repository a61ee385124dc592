/*
 * Shows the user's assets screen: the spendable balance fetched from the service, a list of the
 * user's VIP cards, and entry points to recharge, withdraw, fund details and all cards. onCreate
 * inflates the layout and then init wires every view, so every lookup depends on that order. Cards
 * come from the view model: init asks it to query by the current user id and observes the result,
 * which updates both the count label and the adapter. The balance is requested separately through
 * the service and written into its text view on success or failure. Tapping a card opens its
 * details as a fragment on the back stack.
 */
package com.branezo.module.mine.wallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.text.formatString
import com.renrerel.recycleview.FullyLinearLayoutManager
import com.renrerel.rx.autoDisposeWith
import com.billy.cc.core.component.IComponentCallback
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.R
import com.branezo.module.mine.api.IService
import com.branezo.module.mine.api.pojo.Param
import com.branezo.module.mine.wallet.api.UserVipCardInfo
import com.branezo.module.mine.wallet.api.WalletViewModel
import com.branezo.module.mine.wallet.vip.MyCardDetailsFragment
import com.branezo.module.mine.wallet.vip.MyVipCardAdapter
import com.branezo.module.mine.wallet.vip.all.AllCardsActivity
import com.branezo.network.RxApi
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callRechargeActivity
import com.branezo.view.AppToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 余额
 * 我的资产
 */
class BalanceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Scoped to this activity through ViewModelProviders, so the same view model outlives
     * configuration changes and keeps the card query result.
     */
    private val mVipViewModel by lazy { ViewModelProviders.of(this).get(WalletViewModel::class.java) }

    /**
     * Lazy because its empty view is inflated against the RecyclerView's parent. First access must
     * come after setContentView, as it does in init, or findViewById returns null and the cast to
     * ViewGroup fails.
     */
    private val mMyVipCardAdapter by lazy {
        MyVipCardAdapter(null).apply {
            setEmptyView(LayoutInflater.from(this@BalanceActivity).inflate(R.layout.mine_wallet_balance_vip_card_empty,findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup,false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_wallet_balance)
        init()
    }

    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("我的资产", object :
            AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        findViewById<TextView>(R.id.tvApplyMore).run {
            setOnClickListener {
                startActivity(Intent(this@BalanceActivity, AllCardsActivity::class.java))
            }
        }
        // Shows a count of zero until the card query delivers a list.
        setMyCardsCount(0)

        findViewById<TextView>(R.id.tvRecharge).setOnClickListener {
            callRechargeActivity(
                PaymentInfo(AppPayFor.WALLET_RECHARGEABLE, 0F, Account.userId())
            )
                .callAsyncCallbackOnMainThread(IComponentCallback { cc, result -> })
        }

        // Withdraw and fund details share onClick, which switches on the view id.
        findViewById<TextView>(R.id.tvWithdraw).setOnClickListener(this)
        findViewById<TextView>(R.id.tvFundsDetails).setOnClickListener(this)

        // position indexes straight into the adapter's current data list, which setNewData
        // replaces on each update.
        mMyVipCardAdapter.setOnItemClickListener { adapter, view, position ->
            showCardDetails(mMyVipCardAdapter.data.get(position))
        }

        findViewById<RecyclerView>(R.id.recyclerView).run {
            setNestedScrollingEnabled(false)
            layoutManager = FullyLinearLayoutManager(context)
            adapter = mMyVipCardAdapter
        }

        // The query is only started here; its results arrive through observeMyCards rather than as
        // a return value.
        mVipViewModel.queryMyCards(Account.userId())

        mVipViewModel.observeMyCards()
            .observe(this@BalanceActivity, Observer {
                // A null list is ignored, which leaves the previous count and cards on screen.
                if (it != null) {
                    setMyCardsCount(it.size)
                    mMyVipCardAdapter.setNewData(it)
                }
            })

        RxApi.createService(IService::class.java)
            .obtainBalance(Param.User(Account.userId()))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this@BalanceActivity)
            .subscribe(Consumer {
                // A missing data object or money value falls back to 0F, so the label still shows
                // an amount rather than failing.
                val rechargeBalance =
                    "可消费余额\n￥" + (it.data?.money ?: 0F).formatString()
                findViewById<TextView>(R.id.tvRechargeBalance).text = rechargeBalance
            }, Consumer {
                // Any error from the request puts a failure text in the label instead of an
                // amount.
                findViewById<TextView>(R.id.tvRechargeBalance).text = "可消费余额\n获取失败"
            })
    }

    /**
     * The string resource is formatted with the count and then parsed as HTML, so markup in the
     * resource can style the number. With count 3, for example, the placeholder becomes 3 before
     * parsing.
     */
    private fun setMyCardsCount(count: Int) {
        findViewById<TextView>(R.id.tvCardCount).text =
            HtmlCompat.fromHtml(resources.getString(R.string.mine_vip_card_count,count),HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun onClick(view: View) {
        // Only the two ids registered with this listener are handled; any other view id does
        // nothing.
        when (view.id) {
            R.id.tvFundsDetails -> startActivity(
                Intent(
                    this@BalanceActivity,
                    BalanceDetailsActivity::class.java
                )
            )
            R.id.tvWithdraw -> startActivity(
                Intent(
                    this@BalanceActivity,
                    WithdrawActivity::class.java
                )
            )
        }

    }

    private fun showCardDetails(userVipCardInfo: UserVipCardInfo) {

        // Replaces whatever is in the details container and adds the change to the back stack, so
        // Back removes the card details before it closes the activity. Each tap adds another back
        // stack entry.
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(
            R.id.showCardDetailsContainer, MyCardDetailsFragment.newInstance(
                userVipCardInfo
            ), "MyCardDetailsFragment"
        ).addToBackStack("MyCardDetailsFragment").commit()
    }
}
