/*
 * Shows the details of one membership card that is passed in through the fragment arguments.
 * newInstance stores the card in a Bundle, and the lazy property reads it back on first use.
 * onActivityCreated runs init once the layout from onCreateView exists, and init sets up the
 * toolbar before filling the card image, texts and a fixed three-column rights grid. Every view
 * lookup uses view!!, so these steps rely on running after onCreateView has returned its inflated
 * layout.
 */
package com.branezo.module.mine.wallet.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.renrerel.kotlinx.text.formatString
import com.renrerel.recycleview.FullyGridLayoutManager
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.HtmlCompat
import com.branezo.base.BaseFragment
import com.branezo.glide.GlideApp
import com.branezo.module.mine.R
import com.branezo.module.mine.wallet.api.UserVipCardInfo
import com.branezo.view.AppToolbar

class MyCardDetailsFragment : BaseFragment() {

    /**
     * Resolved once, on first access. It yields null when the fragment has no arguments or the key
     * is absent, and then initData skips all binding.
     */
    private val mMyVipCardInfo: UserVipCardInfo? by lazy {
        val arg = arguments?.getParcelable<UserVipCardInfo>(EXTRA_MYVIPCARDINFO)
        if (arg is UserVipCardInfo) {
            arg
        } else
            null
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mine_vip_my_card_details_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    fun init() {
        // The back button hands off to the host activity's back handling. If the fragment is
        // detached, activity is null and the click does nothing.
        view!!.findViewById<AppToolbar>(R.id.appToolbar).init("会员卡详情", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                activity?.onBackPressed()
            }
        })
        initData()
    }

    private fun initData() {
        // Returning here also skips initRightsRecyclerView, so without a card the rights grid
        // stays empty and the layout keeps its default texts.
        val vipCardInfo = mMyVipCardInfo ?: return
        // The request is bound to the image view. It loads a quarter-size thumbnail first and then
        // cross-fades to the full background.
        GlideApp.with(view!!.findViewById<ImageView>(R.id.imgCardImage))
                .load(vipCardInfo.cardBackground)
                .thumbnail(0.25f)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view!!.findViewById(R.id.imgCardImage))

        view!!.findViewById<TextView>(R.id.tvCardTypeName).apply {
            // The first format argument joins the type name and the card name with no separator,
            // unlike the list adapter, which passes only the card name.
            text = HtmlCompat.fromHtml(
                    resources.getString(
                            R.string.mine_vip_card_name,
                            vipCardInfo.cardTypeName + vipCardInfo.cardName,
                            vipCardInfo.effectiveDays
                    )
            )
        }

        view!!.findViewById<TextView>(R.id.tvCardNo).apply {
            text = vipCardInfo.cardNumber
        }

        view!!.findViewById<TextView>(R.id.tvExpiryDate).apply {
            text = DateUtils.dateToString(
                    vipCardInfo.entTime, DateStyle.YYYY_MM_DD
            )
        }

        view!!.findViewById<TextView>(R.id.tvDiscountRemaining).apply {
            text = vipCardInfo.monthSurplus.toString()
        }

        view!!.findViewById<TextView>(R.id.tvAccountFrozen).apply {
            text = vipCardInfo.money.formatString()
        }
        view!!.findViewById<TextView>(R.id.tvRightsExplain).apply {
            // Turns the two-character sequence backslash-n in the stored text into real line
            // breaks. A null description leaves the view with no text.
            text = vipCardInfo.ruleDescription?.replace("\\n", "\n")
        }
        initRightsRecyclerView()
    }

    private fun initRightsRecyclerView() {
        val arrayList = listOf(
                RightsItem(R.drawable.mine_ic_vip_rights_zhekou, "会员折扣"),
                RightsItem(R.drawable.mine_ic_vip_rights_jifenleiji, "积分累积"),
                RightsItem(R.drawable.mine_ic_vip_rights_yudingbaoliu, "预定保留"),
                RightsItem(R.drawable.mine_ic_vip_rights_yanshituifang, "延时退房"),
                RightsItem(R.drawable.mine_ic_vip_rights_mianyajin, "免交押金"),
                RightsItem(R.drawable.mine_ic_vip_rights_wutingliu, "无停留退房")
        )
        val adapter = RightsAdapter(
                arrayList
        )
        // Nested scrolling is turned off for this grid, and the six items fill two rows of three
        // columns.
        view!!.findViewById<RecyclerView>(R.id.rightsRecyclerView).apply {
            isNestedScrollingEnabled = false
            layoutManager = FullyGridLayoutManager(context, 3)
            setAdapter(adapter)
        }
    }

    companion object {
        private const val EXTRA_MYVIPCARDINFO = "EXTRA_MYVIPCARDINFO"

        fun newInstance(userVipCardInfo: UserVipCardInfo): MyCardDetailsFragment {
            return MyCardDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXTRA_MYVIPCARDINFO, userVipCardInfo)
                }
            }
        }
    }
}
