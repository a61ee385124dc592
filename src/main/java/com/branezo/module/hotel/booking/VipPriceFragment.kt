/*
 * Lists the VIP card discounts for the room type held in the activity-shared BookingViewModel.
 * Each row shows a card's discount, the discounted nightly room price and a buy button. init fills
 * the adapter once from viewModel.mRoomType.vipPrices. Each row's button passes that row's card
 * code to toBuy, which routes to the VIP card list screen.
 */
package com.branezo.module.hotel.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.hotel.VIPPrice
import com.branezo.module.hotel.R
import com.branezo.router.mine.callShowAllVipCardActivity

class VipPriceFragment : BaseFragment() {

    /**
     * Resolved lazily on first use in init, after attachment, since requireActivity throws before
     * then; activity scope returns the instance the other booking fragments use.
     */
    private val viewModel: BookingViewModel by lazy {
        ViewModelProviders.of(requireActivity())[BookingViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_booking_vipprice_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        requireView().findViewById<RecyclerView>(R.id.priceRecyclerView).apply {
            isNestedScrollingEnabled = false
            isFocusableInTouchMode = false
            layoutManager = LinearLayoutManager(context)
            adapter = Adapter().apply {
                // Set once only; later changes to the room type's prices are not observed, so the
                // list shows what was present when init ran.
                setNewData(viewModel.mRoomType.vipPrices)
            }
        }
    }

    /**
     * Opens the VIP card list for the given card code.
     */
    fun toBuy(cardCode: String) {
        // If baseActivity yields null, nothing happens; the cast assumes a FragmentActivity and
        // throws for any other activity type.
        baseActivity(this)?.let {
            (it as FragmentActivity).callShowAllVipCardActivity(cardCode).callAsync()
        }
    }

    /**
     * Inner, so row clicks can reach toBuy on the enclosing fragment.
     */
    inner class Adapter : BaseQuickAdapter<VIPPrice, BaseViewHolder>(R.layout.hotel_booking_vipprice_item) {

        override fun convert(vh: BaseViewHolder, item: VIPPrice) {
            vh.getView<TextView>(R.id.tvCardName).apply {
                text = String.format("%s享%s折", item.cardName, item.discount.toString())
            }
            vh.getView<TextView>(R.id.tvRoomPrice).apply {
                text = String.format("￥%s/间/夜", item.discountPrice.formatString(0, 0))
            }
            vh.getView<TextView>(R.id.tvToBuy).apply {
                // Set again on every bind, replacing the listener from the row's previous item, so
                // a recycled row buys the card it now shows.
                setOnClickListener {
                    toBuy(item.cardCode)
                }
            }
        }
    }
}
