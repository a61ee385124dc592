/*
 * Renders one hotel room order as a RecyclerView row: hotel name, up to two distinct room type
 * names, stay dates with night and room counts, total cost, status text, and a set of action
 * buttons whose visibility is chosen by the order state. Items flagged isCheatDeleted are
 * collapsed to zero size instead of being drawn. Clicks on the row or on any button are forwarded
 * to an OrderCallback. The callback comes from setCallback, and the clicks refer to the item most
 * recently stored by bind.
 */
package com.branezo.module.hotel.orders.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.em.RoomOrderStatus
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.text.formatString
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.hotel.R

class VhItem(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Inflating against the parent with attachToRoot false lets RecyclerView attach the view
         * itself. The parent still supplies RecyclerView.LayoutParams, which hideIfDeleted casts
         * to.
         */
        fun create(parent: ViewGroup): VhItem {
            val inflater = LayoutInflater.from(parent.context)
            val view =
                inflater.inflate(R.layout.hotel_order_manage_item_data, parent, false)
            return VhItem(view)
        }
    }

    /**
     * Each view is looked up on first access. init touches every button, so those lookups happen
     * at construction.
     */
    private val tvHotelName by lazy { itemView.findViewById<TextView>(R.id.tvHotelName) }
    private val tvRoomTypeName by lazy { itemView.findViewById<TextView>(R.id.tvRoomTypeName) }
    private val tvDateAndCount by lazy { itemView.findViewById<TextView>(R.id.tvDateAndCount) }
    private val tvActualCost by lazy { itemView.findViewById<TextView>(R.id.tvActualCost) }
    private val tvOrderState by lazy { itemView.findViewById<TextView>(R.id.tvOrderState) }
    private val orderPayment by lazy { itemView.findViewById<TextView>(R.id.orderPayment) }
    private val orderDelete by lazy { itemView.findViewById<TextView>(R.id.orderDelete) }
    private val orderCancel by lazy { itemView.findViewById<TextView>(R.id.orderCancel) }
    private val orderAgain by lazy { itemView.findViewById<TextView>(R.id.orderAgain) }
    private val orderEstimate by lazy { itemView.findViewById<TextView>(R.id.orderEstimate) }

    /**
     * Null until setCallback is called; until then, clicks do nothing.
     */
    private var mCallback: OrderCallback? = null
    /**
     * Written by bind and read by the listeners at click time, so a recycled holder reports
     * whatever item it was last bound to.
     */
    private var mOrder: Item? = null

    /**
     * Listeners are registered once per holder, not on every bind. Details, payment, cancel and
     * estimate receive only the order, which may be null if nothing was bound yet. Delete and
     * order again receive the whole Item.
     */
    init {
        itemView.setOnClickListener {
            mCallback?.onGo2Details(mOrder?.order)
        }

        orderPayment.setOnClickListener {
            mCallback?.orderPayment(mOrder?.order)
        }

        orderDelete.setOnClickListener {
            mCallback?.orderDelete(mOrder)
        }

        orderCancel.setOnClickListener {
            mCallback?.orderCancel(mOrder?.order)
        }

        orderAgain.setOnClickListener {
            mCallback?.orderAgain(mOrder)
        }

        orderEstimate.setOnClickListener {
            mCallback?.orderEstimate(mOrder?.order)
        }
    }

    /**
     * Returns true when the row was collapsed. Both branches set size and margins explicitly,
     * because a recycled holder may carry the other branch's values from an earlier item.
     */
    private fun hideIfDeleted(item: Item): Boolean {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // Zero width, height and margins together with GONE make the row occupy no space in the
        // list.
        return if (item.isCheatDeleted) {
            itemView.visibility = View.GONE
            params.height = 0
            params.width = 0
            params.setMargins(0, 0, 0, 0)
            true
        } else {
            // Restores the normal row shape: full width, content height, 15dp horizontal and 5dp
            // vertical margins. The params are assigned back to itemView after either branch so
            // the layout picks up the change.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.setMargins(
                itemView.dip2px(15),
                itemView.dip2px(5),
                itemView.dip2px(15),
                itemView.dip2px(5)
            )
            itemView.visibility = View.VISIBLE
            false
        }.also { itemView.layoutParams = params }
    }

    /**
     * A collapsed item returns before any text or mOrder is updated, since the row is not shown.
     */
    fun bind(item: Item) {
        if (hideIfDeleted(item)) {
            return
        }
        mOrder = item

        val order = item.order
        tvHotelName.text = order.hotelName

        // order_Room is asserted non-null, so a null list throws here. distinctBy keeps the first
        // room of each roomTypeID.
        val rooms = order.order_Room!!.distinctBy { it.roomTypeID }
        // limit = 2 joins at most two names and appends the default "...". For example, types A, B
        // and C give "A、B、...".
        tvRoomTypeName.text = rooms.map { it.roomTypeName }.joinToString("、", limit = 2)

        val checkInDate = DateUtils.dateToString(order.checkInTime, DateStyle.MM_DD)
        val checkOutDate = DateUtils.dateToString(order.checkOutTime, DateStyle.MM_DD)
        val dayCount = DateUtils.getIntervalDays(order.checkInTime, order.checkOutTime)
        // This counts every room, including duplicates of one type. Two rooms of the same type
        // show one name but "2间".
        val roomCount = order.order_Room.size
        // The format puts an en quad around 至 and an ideographic space before the counts. For 2
        // nights and 3 rooms, it ends in "2晚/3间".
        tvDateAndCount.text =
            String.format("%s\u2000至\u2000%s\u3000%d晚/%d间", checkInDate, checkOutDate, dayCount, roomCount)

        // The formatted total is inserted into the price string resource as its format argument.
        tvActualCost.text = String.format(
            itemView.context.getString(
                R.string.hotel_order_manage_details_price_text,
                order.totalOrderMoney.formatString()
            )
        )

        tvOrderState.text = order.statusDesc

        // True if any room has commentState false. It only matters in the CheckOut branch, where
        // it decides whether the estimate button shows.
        val estimate = order.order_Room.any { !it.commentState }
        if (order.state == RoomOrderStatus.Paid) //已支付：取消订单
        {
            // Each branch sets all five buttons. Each change is guarded so a view is only touched
            // when its visibility actually differs. A state that matches no branch leaves the
            // buttons as the previous binding set them.
            if (orderCancel.visibility != View.VISIBLE)
                orderCancel.visibility = View.VISIBLE
            if (orderDelete.visibility != View.GONE)
                orderDelete.visibility = View.GONE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
        } else if (order.state == RoomOrderStatus.Succeed) //取消订单
        {
            // Succeed shows the same buttons as Paid: cancel and order again.
            if (orderCancel.visibility != View.VISIBLE)
                orderCancel.visibility = View.VISIBLE
            if (orderDelete.visibility != View.GONE)
                orderDelete.visibility = View.GONE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
        } else if (order.state == RoomOrderStatus.CheckIn) {
            // CheckIn offers only order again.
            if (orderCancel.visibility != View.GONE)
                orderCancel.visibility = View.GONE
            if (orderDelete.visibility != View.GONE)
                orderDelete.visibility = View.GONE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
        } else if (order.state == RoomOrderStatus.CheckOut) //已离店
        {
            // CheckOut shows delete and order again, and shows estimate only while some room is
            // still uncommented.
            if (orderCancel.visibility != View.GONE)
                orderCancel.visibility = View.GONE
            if (orderDelete.visibility != View.VISIBLE)
                orderDelete.visibility = View.VISIBLE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
            if (estimate) {
                if (orderEstimate.visibility != View.VISIBLE)
                    orderEstimate.visibility = View.VISIBLE
            } else {
                if (orderEstimate.visibility != View.GONE)
                    orderEstimate.visibility = View.GONE
            }
        } else if (order.state >= RoomOrderStatus.UserCancel && order.state <= RoomOrderStatus.SystemCancel) //关闭订单
        {
            // This branch covers every state from UserCancel through SystemCancel inclusive, using
            // RoomOrderStatus ordering. These orders get delete and order again.
            if (orderCancel.visibility != View.GONE)
                orderCancel.visibility = View.GONE
            if (orderDelete.visibility != View.VISIBLE)
                orderDelete.visibility = View.VISIBLE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
        } else if (order.state == RoomOrderStatus.Refund) //已退款
        {
            // Refund offers only order again.
            if (orderCancel.visibility != View.GONE)
                orderCancel.visibility = View.GONE
            if (orderDelete.visibility != View.GONE)
                orderDelete.visibility = View.GONE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
        } else if (order.state == RoomOrderStatus.NotPay) {
            // NotPay is the only state that shows the payment button, and it hides all the others.
            if (orderCancel.visibility != View.GONE)
                orderCancel.visibility = View.GONE
            if (orderDelete.visibility != View.GONE)
                orderDelete.visibility = View.GONE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderAgain.visibility != View.GONE)
                orderAgain.visibility = View.GONE
            if (orderPayment.visibility != View.VISIBLE)
                orderPayment.visibility = View.VISIBLE
        } else if (order.state == RoomOrderStatus.PaymentTimeout) {
            // PaymentTimeout shows delete and order again, like the cancelled range.
            if (orderCancel.visibility != View.GONE)
                orderCancel.visibility = View.GONE
            if (orderDelete.visibility != View.VISIBLE)
                orderDelete.visibility = View.VISIBLE
            if (orderEstimate.visibility != View.GONE)
                orderEstimate.visibility = View.GONE
            if (orderAgain.visibility != View.VISIBLE)
                orderAgain.visibility = View.VISIBLE
            if (orderPayment.visibility != View.GONE)
                orderPayment.visibility = View.GONE
        }
    }

    /**
     * Because listeners read mCallback at click time, this can be called before or after bind.
     */
    fun setCallback(callback: OrderCallback) {
        mCallback = callback
    }

}
