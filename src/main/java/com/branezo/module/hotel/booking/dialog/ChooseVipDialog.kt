/*
 * Shows the signed-in account's VIP cards in a bottom-anchored dialog and reports the card the
 * user picks. onStart sizes and styles the window, onCreateView inflates the layout, and
 * onActivityCreated wires up the toolbar, the list and the WalletViewModel card stream. Cards
 * arrive through observeMyCards and are wrapped unselected for the adapter. A click marks one
 * card, then half a second later passes it to the listener and closes the dialog. isFirstFetch
 * links the observer and the initial query so that the first setup issues a query.
 */
package com.branezo.module.hotel.booking.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.kotlinx.dip2px
import com.renrerel.rx.autoDisposeWith
import com.renrerel.recycleview.FullyLinearLayoutManager
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.R
import com.branezo.module.mine.wallet.api.WalletViewModel
import com.branezo.view.AppToolbar

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import timber.log.Timber

class ChooseVipDialog : DialogFragment() {

    private val mViewModel: WalletViewModel by lazy { ViewModelProviders.of(this).get(WalletViewModel::class.java) }

    private lateinit var mAdapter: Adapter

    private var mVipSelectedListener: VipSelectedListener? = null

    private var isFirstFetch = true

    override fun onStart() {
        super.onStart()

        val windowManager: WindowManager = context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenWidth = windowManager.defaultDisplay
        val dialog = dialog

        if (dialog != null) {
            dialog.window?.let { window ->
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.BOTTOM
                // Height is 65% of the default display's height, so a 2000 px display gives a 1300
                // px dialog. The width fills the screen and the gravity pins the dialog to the
                // bottom.
                layoutParams.height = (screenWidth.height * 0.65f).toInt()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.BottomDialogAnimation)
                // Removes the default dialog background, so only the inflated layout is drawn.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Consume all touches on the decor view
                window.decorView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        return true
                    }
                })
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before the dialog's content is set, which is why this
        // comes before the view is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.hotel_booking_choose_vip_card_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<AppToolbar>(R.id.back).init("会员", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                dismiss()
            }
        })

        mAdapter = Adapter(null)
        // The RecyclerView's parent is passed only to supply layout params; with attachToRoot
        // false, the empty view is not added to that parent.
        mAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.hotel_booking_choose_vip_card_empty, view!!.findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup, false))
        mAdapter.setOnItemClickListener { adapter, _, position ->

            mAdapter.data.forEachIndexed { index, o ->
                val layoutWrapper = o as LayoutWrapper
                if (index == position) {
                    layoutWrapper.selected = true
                } else {
                    if (layoutWrapper.selected) {
                        layoutWrapper.selected = false
                    }
                }
            }

            val selectedCard = (mAdapter.data[position] as LayoutWrapper).userVipCardInfo
            // Report the selected card after a short delay, then close
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposeWith(this)
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long) {
                        Timber.e(t.toString())
                        // The card was taken at click time, so new data arriving meanwhile does
                        // not change what is reported.
                        mVipSelectedListener?.selected(selectedCard)
                        dismiss()
                    }
                })

            // Runs as soon as the timer is scheduled, so the new selection is drawn during the 500
            // ms before the dialog is dismissed.
            adapter.notifyDataSetChanged()
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = FullyLinearLayoutManager(context)
            val margin = dip2px(20)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .drawable(R.drawable.base_divider_1px)
                    .margin(margin, margin)
                    .build()
            )
            adapter = mAdapter
        }

        mViewModel.observeMyCards().observe(this, Observer { userVipCardInfos ->
            if (userVipCardInfos == null) {
                getVip()
            } else {
                isFirstFetch = false
                mAdapter.setNewData(userVipCardInfos.map { LayoutWrapper(false, it) })
            }
        })
        // isFirstFetch starts true, so the first setup always queries. After a non-null list has
        // arrived, a later pass on the same instance skips this query.
        if (isFirstFetch) {
            getVip()
        }
    }

    private fun getVip() {
        // The result comes back through observeMyCards, not as a return value.
        mViewModel.queryMyCards(Account.userId())
    }

    /**
     * Optional. If it is never set, picking a card still closes the dialog but reports nothing.
     */
    fun setVipSelectedListener(vipSelectedListener: VipSelectedListener) {
        mVipSelectedListener = vipSelectedListener
    }
}
