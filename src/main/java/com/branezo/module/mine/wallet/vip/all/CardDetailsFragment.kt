/*
 * Shows the card currently selected in the activity-scoped AllCardViewModel and lets the user buy
 * it. observe redraws the image, title and rules whenever mShowCardDetails changes. onDestroy
 * posts null so AllCardsActivity no longer treats a card as shown. The apply button reads the
 * current selection and refuses a card the user already owns. If the stored user has no ID number,
 * it first routes through the info-completion screen, and only on success does it open the payment
 * screen.
 */
package com.branezo.module.mine.wallet.vip.all

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.FullyGridLayoutManager
import com.branezo.HtmlCompat
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.AppDatabase
import com.branezo.glide.GlideApp
import com.branezo.module.mine.wallet.api.UserVipCardInfo
import com.branezo.module.mine.wallet.api.VipCardInfo
import com.branezo.module.mine.wallet.vip.RightsAdapter
import com.branezo.module.mine.wallet.vip.RightsItem
import com.branezo.module.mine.wallet.vip.all.api.AllCardViewModel
import com.branezo.router.mine.gotoImprovedInfoActivity
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity
import com.branezo.view.AppToolbar
import com.branezo.module.mine.R

class CardDetailsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this is the same instance AllCardsActivity observes, and both see
     * one mShowDetailsController.
     */
    private val mViewModel by lazy { ViewModelProviders.of(requireActivity()).get(AllCardViewModel::class.java) }

    private val mRightsAdapter by lazy { RightsAdapter(null) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mine_vip_card_details_fragment, container, false)
    }

    /**
     * init relies on view!! and viewLifecycleOwner, so it must run after the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    /**
     * 会员卡详情是一个fragment页面，onDestroy时通知controller清空显示的卡片
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the selection; the activity's observer ignores null, so no new details page is
        // pushed.
        mViewModel.mShowDetailsController.showCardDetails(null)
    }

    fun init() {
        view!!.findViewById<AppToolbar>(R.id.appToolbar).init("会员卡详情", object : AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })

        initRightsRecyclerView()
        observe()

        //申请
        view!!.findViewById<TextView>(R.id.btnApply).setOnClickListener {
            // A null value means no card is selected, and the click does nothing.
            val selectedCard = mViewModel.mShowDetailsController.mShowCardDetails.value ?: return@setOnClickListener
            apply(selectedCard)
        }
    }

    fun apply(card: Pair<VipCardInfo, UserVipCardInfo?>) {
        // The second part of the pair is the user's own record of this card, so non-null means it
        // is already owned.
        if(card.second != null) {
            toast("已经拥有该卡，不能再次购买")
            return
        }

        //如果没有身份证，跳转到完善信息页面
        val user = AppDatabase.database.accountDao().user
        // isNullOrEmpty covers both a missing user and a user without an ID number.
        if(user?.IDNumber.isNullOrEmpty()) {
            val activity = baseActivity(this) ?: return
            // Payment starts only when the info screen reports success; on any other result the
            // purchase stops silently.
            activity.gotoImprovedInfoActivity().callAsyncCallbackOnMainThread { _, result ->
                if(result.isSuccess) {
                    pay(card.first)
                }
            }
        } else {
            pay(card.first)
        }
    }

    /**
     * 拉起支付页面
     */
    fun pay(card: VipCardInfo) {
        val activity = baseActivity(this) ?: return
        // The card's code is sent as the order number and its price as the amount.
        val paymentInfo = PaymentInfo(
            payFor = AppPayFor.BUY_VIPCARD,
            payAmount = card.price,
            userId = AppDatabase.database.accountDao().getUserId(),
            orderNumber = card.cardCode,
            description = card.cardName
        )
        // The payment result is received but not acted on here.
        callPayActivity(requireActivity(), paymentInfo).callAsyncCallbackOnMainThread { _, _ ->

        }
    }

    fun observe() {
        mViewModel.mShowDetailsController.mShowCardDetails.observe(viewLifecycleOwner, Observer {
            if(it == null) return@Observer
            val vipCard = it.first ?: return@Observer

            val imgView = view!!.findViewById<ImageView>(R.id.imgCardImage)
            GlideApp.with(imgView)
                .load(vipCard.cardBackground)
                .thumbnail(0.25f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view!!.findViewById<ImageView>(R.id.imgCardImage))

            view!!.findViewById<TextView>(R.id.tvCardTypeName).apply {
                // The string resource takes the type and name joined together plus the day count,
                // and the result is parsed as HTML for styling.
                text = HtmlCompat.fromHtml(
                    resources.getString(R.string.mine_vip_card_name,
                        vipCard.cardTypeName + vipCard.cardName,
                        vipCard.effectiveDays)
                )
            }

            // Turns literal backslash-n sequences from the rule text into real line breaks; a null
            // description leaves the view empty.
            view!!.findViewById<TextView>(R.id.tvRightsExplain).text =
                vipCard.ruleDescription?.replace("\\n", "\n")
        })
    }

    private fun initRightsRecyclerView(){
        // The six rights are fixed, not read from the card, so every card shows the same grid.
        val list = listOf(
            RightsItem(R.drawable.mine_ic_vip_rights_zhekou, "会员折扣"),
            RightsItem(R.drawable.mine_ic_vip_rights_jifenleiji, "积分累积"),
            RightsItem(R.drawable.mine_ic_vip_rights_yudingbaoliu, "预定保留"),
            RightsItem(R.drawable.mine_ic_vip_rights_yanshituifang, "延时退房"),
            RightsItem(R.drawable.mine_ic_vip_rights_mianyajin, "免交押金"),
            RightsItem(R.drawable.mine_ic_vip_rights_wutingliu, "无停留退房"))

        val recyclerView = view!!.findViewById<RecyclerView>(R.id.rightsRecyclerView)
        // Nested scrolling is disabled so the grid does not scroll on its own inside its parent.
        recyclerView.isNestedScrollingEnabled = false
        // Three columns, so the six items fill two rows.
        recyclerView.layoutManager = FullyGridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = mRightsAdapter

        mRightsAdapter.setNewData(list)
    }
}
