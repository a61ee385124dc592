/*
 * One orders tab. Its page index picks which order states to ask for, and a LivePagedListBuilder
 * pages ListDataSource instances into ListAdapter. The adapter reports row actions back through
 * OrderCallback. Delete and cancel call IOrderService, observe on the main thread and are disposed
 * with this fragment. A successful cancel reloads by invalidating the latest data source, while a
 * delete only flags the loaded row. A successful payment is published through the activity-scoped
 * ListViewModel.
 */
package com.branezo.module.hotel.orders.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.billy.cc.core.component.IComponentCallback
import com.renrerel.em.RoomOrderStatus
import com.renrerel.kotlinx.toast
import com.renrerel.rx.autoDisposeWith
import com.renrerel.utils.date.DateUtils
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.R
import com.branezo.module.hotel.api.CancelOrderRequest
import com.branezo.module.hotel.api.IOrderService
import com.branezo.module.hotel.booking.OrderInfo
import com.branezo.module.hotel.orders.ealuate.EvaluateActivity
import com.branezo.module.hotel.orders.list.detail.OrderDetailsActivity
import com.branezo.module.hotel.orders.list.unpaid.UnPaidOrderActivity
import com.branezo.network.RxApi
import com.branezo.router.hotel.callHotelIntroActivity
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.hotel_order_manage_list_fragment.*
import java.util.Date

/**
 * One tab of the orders screen: the user's orders of the tab's states, a page at a time.
 */
class ListFragment : BaseFragment(), OrderCallback {

    companion object {
        private const val EXTRA_INDEX = "index"

        fun newInstance(index: Int) = ListFragment().apply { arguments = bundleOf(EXTRA_INDEX to index) }
    }

    /**
     * Built on first use and shared by the data sources and by the delete and cancel calls.
     */
    private val mRxApi by lazy { RxApi.createService(IOrderService::class.java) }
    private lateinit var mViewModel: ListViewModel
    private lateinit var mAdapter: ListAdapter
    /**
     * The data source the factory made last, so that invalidate reloads the live list. It is null
     * until the first load.
     */
    private var mDataSource: ListDataSource? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hotel_order_manage_list_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so every tab page shares one ListViewModel and its payment
        // subject.
        mViewModel = ViewModelProviders.of(requireActivity()).get(ListViewModel::class.java)

        // The tabs: 全部, 待付款, 待入住, 已完成, 退款.
        val status = when (arguments?.getInt(EXTRA_INDEX)) {
            // Index 0, any index not listed here and missing arguments all give a null list, which
            // is passed as is to the data source.
            1 -> listOf(RoomOrderStatus.NotPay)
            2 -> listOf(RoomOrderStatus.Paid, RoomOrderStatus.Succeed)
            3 -> listOf(RoomOrderStatus.CheckOut)
            4 -> listOf(RoomOrderStatus.Refund)
            else -> null
        }
        mAdapter = ListAdapter(this)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
        // The factory makes a fresh ListDataSource on each invalidate, with the same states and
        // service, and records it in mDataSource. Placeholders are off, so the list holds only
        // loaded rows.
        LivePagedListBuilder(object : DataSource.Factory<Int, BaseItem>() {
            override fun create() = ListDataSource(status, mRxApi).also { mDataSource = it }
        // The first load asks for one page as the later ones do: the data source numbers pages by their size.
        }, PagedList.Config.Builder().setPageSize(10).setInitialLoadSizeHint(10).setEnablePlaceholders(false).build())
            .build().observe(viewLifecycleOwner, Observer { mAdapter.submitList(it) })
    }

    // An unpaid order opens its own details, with the time left to pay.
    override fun onGo2Details(orderInfo: OrderInfo) {
        // Both branches need the order number, and !! throws on a null one.
        if (orderInfo.state == RoomOrderStatus.NotPay) UnPaidOrderActivity.launch(requireContext(), orderInfo.orderNumber!!)
        else OrderDetailsActivity.launch(requireContext(), orderInfo.orderNumber!!)
    }

    // Books the same hotel again, for a stay from today to tomorrow.
    override fun orderAgain(item: Item) {
        // Check-in is now and check-out is one day later, both taken from the device clock.
        requireActivity().callHotelIntroActivity(item.order.hotelID, Date(), DateUtils.addDay(Date(), 1)).call()
    }

    // A deleted order's row is hidden in place rather than the pages being loaded again.
    override fun orderDelete(item: Item) {
        // The delete reuses the cancel request type, which carries only the order number.
        mRxApi.deleteOrder(CancelOrderRequest(item.order.orderNumber!!))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({
                if (it.result) {
                    // Marks the loaded item and redraws every row. A refusal shows the server's
                    // message, or 删除失败 when there is none, and an error always shows 删除失败.
                    item.isCheatDeleted = true
                    mAdapter.notifyDataSetChanged()
                } else toast(it.message ?: "删除失败")
            }, { toast("删除失败") })
    }

    override fun orderPayment(orderInfo: OrderInfo) {
        // For an order with two rooms this gives 2间房间预定. With no room list it gives 0.
        val productDescription = String.format("%d间房间预定", orderInfo.order_Room?.size ?: 0)
        // The pay component answers on the main thread. Only a success is published, and any other
        // result does nothing here.
        callPayActivity(requireActivity(), PaymentInfo(AppPayFor.ROOM, orderInfo.totalOrderMoney, Account.userId(), orderInfo.orderNumber!!, productDescription))
            .callAsyncCallbackOnMainThread(IComponentCallback { _, result ->
                if (result.isSuccess) mViewModel.payPublish.onNext(orderInfo)
            })
    }

    // A cancelled order changes state, so the pages are loaded again.
    override fun orderCancel(orderInfo: OrderInfo) {
        mRxApi.cancelOrder(CancelOrderRequest(orderInfo.orderNumber!!))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({
                // Invalidating the last data source makes the builder create a new one and load
                // from the first page again. If nothing has loaded yet, the source is null and the
                // call is skipped.
                if (it.result) mDataSource?.invalidate() else toast(it.message ?: "取消失败")
            }, { toast("取消失败") })
    }

    // One review form per room type of the order.
    override fun orderEstimate(orderInfo: OrderInfo) {
        // OrderId goes as a Long, and the rooms as a parcelable list that is empty when the order
        // has none.
        startActivity(Intent(requireContext(), EvaluateActivity::class.java)
            .putExtra("OrderId", orderInfo.orderID.toLong())
            .putParcelableArrayListExtra("OrderRoom", ArrayList(orderInfo.order_Room.orEmpty())))
    }
}
