/*
 * Shows one experience card, chosen by an index argument, from a list shared through an
 * activity-scoped ViewModel. The card's template gifts fill a RecyclerView, its rule and price
 * fill text views, and the buy section appears only while the paired user card is null. Tapping
 * pay checks login first and then opens the payment screen for that card. init runs after the view
 * exists because it uses requireView and the view lifecycle owner.
 */
package com.branezo.module.hotel.home.expecard

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.text.inSpans
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.sp2px
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.ruffian.library.widget.RTextView
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.base.checkAndLoginIfNeed
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.api.HotelXpCardInfo
import com.branezo.module.hotel.home.api.UserXpCardInfo
import com.branezo.module.hotel.home.api.XpCardTemplateGift
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity
import kotlin.Pair

class ExpeCardFragment : BaseFragment() {

    companion object {
        private const val EXTRA_INDEX = "expe:extra_index"

        /**
         * The index is kept in the arguments bundle so it survives fragment recreation; it picks
         * the card from the ViewModel's list.
         */
        fun newInstance(index: Int): Fragment {
            return ExpeCardFragment().apply {
                arguments = bundleOf(EXTRA_INDEX to index)
            }
        }
    }

    /**
     * Resolves to the inner Adapter declared below, which shadows the package-level multi-item
     * Adapter of the same name.
     */
    private lateinit var mAdapter: Adapter

    private val mIndex: Int by lazy {
        requireArguments().getInt(EXTRA_INDEX)
    }

    /**
     * Scoped to the host activity, so every fragment in that activity shares this instance and its
     * LiveData.
     */
    private val mViewModel: ViewModelOfHotelExpeCard by lazy {
        ViewModelProviders.of(requireActivity()).get(ViewModelOfHotelExpeCard::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_expecard_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // The adapter survives a view rebuild, so a later call reuses it and only attaches it to
        // the new RecyclerView.
        if (!::mAdapter.isInitialized) {
            mAdapter = Adapter()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Each emission rebinds the whole screen. For mIndex 1 and a three-card list it shows
        // list[1]; a list with no entry at mIndex throws on the lookup.
        mViewModel.hotelExpeCard.observe(
            viewLifecycleOwner
            , Observer<List<Pair<HotelXpCardInfo, UserXpCardInfo?>>> { list ->
            val h = list[mIndex]
            mAdapter.setNewData(h.first.xpCardTemplateGiftApi)
            requireView().findViewById<TextView>(R.id.tvUseRule).text = h.first.explain
            // The buy section is only shown while the user doesn't own this card yet
            if (h.second != null) {
                requireView().findViewById<ConstraintLayout>(R.id.layoutBuy).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layoutBuy).apply {
                    if (visibility != View.VISIBLE) visibility = View.VISIBLE
                }
            }
            requireView().findViewById<TextView>(R.id.tvPayPrice)
                .text = buildSpannedString {
                append("支付金额：")
                color(Color.RED) {
                    // Only the amount is red and enlarged to 24sp, converted to pixels for
                    // AbsoluteSizeSpan, while the label keeps the view's own style.
                    val sz = sp2px(requireContext(), 24)
                    inSpans(AbsoluteSizeSpan(sz)) {
                        append(h.first.price.formatString())
                    }
                }
            }

            // The listener is replaced on every emission, so a tap pays for the most recently
            // emitted card.
            requireView().findViewById<RTextView>(R.id.btnToPay).setOnClickListener {
                callPay(card = h.first)
            }
        })
    }


    private fun callPay(card: HotelXpCardInfo) {
        baseActivity()?.apply {
            // The callback receives the logged-in user, or null when no login resulted, in which
            // case only a toast is shown.
            checkAndLoginIfNeed {
                if (it == null) {
                    toast("请先登录后，再购买")
                } else {
                    // The user's ID and the card's price, name and ID form the payment request for
                    // the expecard purchase type.
                    callPayActivity(this,
                        PaymentInfo(
                            AppPayFor.BUY_EXPECARD,
                            card.price,
                            it.ID,
                            "",
                            card.cardName,
                            card.ID
                        )
                    ).callAsync()
                }

            }
        }
    }

    inner class Adapter :
        BaseQuickAdapter<XpCardTemplateGift, BaseViewHolder>(R.layout.hotel_expecard_gift_item) {


        override fun convert(vh: BaseViewHolder, item: XpCardTemplateGift) {
            val tvQuantity = vh.getView<TextView>(R.id.tvQuantity)
            // Quantity and unit share one TextView at 26sp and 12sp; for quantity 3 it shows a
            // large 3 followed by the smaller unit text.
            tvQuantity.text = SpannableStringBuilder().apply {
                inSpans(AbsoluteSizeSpan(sp2px(tvQuantity.context, 26))) {
                    append("%d".format(item.quantity))
                }
                inSpans(AbsoluteSizeSpan(sp2px(tvQuantity.context, 12))) {
                    append(item.unit)
                }
            }
            vh.getView<TextView>(R.id.tvGiftName).text = item.giftName

            vh.getView<TextView>(R.id.tvGiftExplain).text = item.giftExplain

        }
    }

}
