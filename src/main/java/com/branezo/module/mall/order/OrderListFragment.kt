/*
 * Shows one tab of the mall order list as a paged RecyclerView and handles per-order actions:
 * delete, cancel, confirm receipt, WeChat pay and opening details. The tab index from the
 * arguments picks the order statuses handed to the data source factory. Paged loads and the
 * separate latestData LiveData both feed the adapter. After a successful delete, cancel or
 * confirm, the fragment posts an EventOrderHandle on EventBus. Every registered tab receives it in
 * onOrderEvent and edits latestData, so its list adds, removes or replaces that order. EventBus
 * registration starts in onActivityCreated and ends in onDestroyView.
 */
package com.branezo.module.mall.order

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.base.baseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.R
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.MallOrder
import com.branezo.module.mall.api.entity.Order
import com.branezo.module.mall.callWxPay
import com.branezo.module.mall.order.details.DetailsActivity
import com.branezo.router.mall.MallConstant
import com.branezo.router.mall.MallOrderStatus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : BaseFragment() {

    /**
     * Falls back to 0 when there are no arguments or the key is absent, and is read only once
     * because it is lazy.
     */
    private val mTabIndex by lazy { arguments?.getInt(EXTRA_TAB_INDEX, 0) ?: 0 }
    /**
     * Shared with CustomDataSource.Factory so the data source can publish into it; this fragment
     * observes latestData and loadError and writes latestData itself in onOrderEvent.
     */
    internal val mListing by lazy { Listing(MutableLiveData(), MutableLiveData(), MutableLiveData()) }
    /**
     * Assigned in init, so using it before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mFactory: CustomDataSource.Factory
    internal lateinit var mAdapter: CustomAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.mall_order_list_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init must run after registration because it builds the adapter and observers that a
        // later event relies on.
        EventBus.getDefault().register(this)
        init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun init() {
        mAdapter = CustomAdapter()

        // Any tab index other than the four listed, such as ALL, gives an empty status list to the
        // factory.
        val orderStatus =
            when (mTabIndex) {
                MallConstant.Order.UNPAID -> listOf(MallOrderStatus.UNPAID)
                MallConstant.Order.PENDING_DELIVERY -> listOf(MallOrderStatus.PENDING_DELIVERY)
                MallConstant.Order.DISPATCHED -> listOf(MallOrderStatus.DISPATCHED)
                MallConstant.Order.COMPLETED -> listOf(MallOrderStatus.COMPLETED)
                else -> emptyList()
            }
        mFactory = CustomDataSource.Factory(mListing, orderStatus)
        // Both the initial load hint and the page size are 10, so the first load asks for 10
        // orders.
        LivePagedListBuilder(
            mFactory, PagedList.Config.Builder().setInitialLoadSizeHint(10).setPageSize(10).build()
        ).build().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                mAdapter.setPagedList(it)
            }
        })
        // Replaces the adapter's data with latestData, so the edits made in onOrderEvent show up
        // on screen.
        mListing.latestData.observe(viewLifecycleOwner, Observer<List<MallOrder>> {
            mAdapter.setNewData(it)
        })
        // Shows the toast on each loadError emission, whatever value it carries.
        mListing.loadError.observe(viewLifecycleOwner, Observer { toast("加载失败") })
        initRecycleView()
    }

    private fun initRecycleView() {
        mAdapter.setEmptyView(
            LayoutInflater.from(context).inflate(R.layout.mall_order_list_data_empty, null)
        )
        // Every handled branch casts adapter.data[position] to MallOrder; the branches with empty
        // bodies do nothing.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imgDelete -> {
                    (adapter.data[position] as MallOrder).let { this@OrderListFragment.deleteOrder(it) }
                }
                R.id.recyclerViewClick -> {
                    (adapter.data[position] as MallOrder).let {
                        // context!! throws if the fragment is detached when the click arrives.
                        DetailsActivity.launch(context!!, it)
                    }
                }
                R.id.confirmReceipt -> {
                    (adapter.data[position] as MallOrder).let { confirmReceiptOrder(it) }
                }
                R.id.buyAgain -> {}
                R.id.toPayment -> {
                    baseActivity()?.let {
                        adapter.data[position].let { order ->
                            order as MallOrder
                            // The subject sums the num of each order item, so items with num 2 and
                            // 3 give a total of 5; with no items reduceOrNull returns null and the
                            // count falls back to 0.
                            val payMoney = order.orderMoney
                            val orderNo = order.orderNo!!
                            // Subject shows the total number of items in the order
                            val subject = String.format("购买%d件商品",
                                order.orderItem.map { it.num }.reduceOrNull { acc, i -> acc + i } ?: 0)
                            // Only shows a toast; no EventOrderHandle is posted and the list is
                            // not refreshed after payment.
                            callWxPay(it, payMoney, orderNo, subject).callAsyncCallbackOnMainThread { _, result ->
                                if (result.isSuccess)
                                    toast("支付成功")
                                else
                                    toast("支付失败")
                            }
                        }
                    }
                }
                R.id.toEstimate -> {}
                R.id.checkTheLogistics -> {}
                R.id.electronicInvoice -> {}
                R.id.cancel -> {
                    (adapter.data[position] as MallOrder).let { cancelOrder(it) }
                }
            }
        }
        // Each row is separated by an 8dp divider.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .size(dip2px(8))
                    .color(Color.parseColor("#F5F5F5"))
                    .build()
            )
        }
    }

    /**
     * Success means data == true, which posts a Delete event so every tab drops the order by ID;
     * false or null data shows the server message, or the fallback text if that is null.
     */
    private fun deleteOrder(order: MallOrder) {
        MallRxApi.instance()
            .orderDelete(Order.ParamDelete(order.orderNo!!))
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({
                if (it.data == true) {
                    EventBus.getDefault().post(EventOrderHandle(EventOrderHandle.Delete, order))
                    toast("订单删除成功")
                } else {
                    toast(it.message ?: "订单删除失败")
                }
            }, {
                // Network or parsing errors reach this handler and show the same fallback toast.
                toast("订单删除失败")
            })
    }

    private fun cancelOrder(order: MallOrder) {
        val api = MallRxApi.instance()
        // Cancels with a fixed reason, then fetches the order details again so the event carries
        // the updated state. A false result becomes an error, so doOnError shows a toast and the
        // empty error handler absorbs it. doOnTerminate closes the loading dialog on both success
        // and failure.
        api.orderCancel(Order.ParamCancel(order.orderNo!!, "不想买了"))
            .flatMap {
                if (it.result)
                    api.orderDetails(Order.ParamDetails(order.orderNo))
                else
                    Flowable.error(Throwable(it.message ?: ""))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingDialog() }
            .doOnTerminate { dismissLoadingDialog() }
            .doOnError { toast("取消失败") }
            .autoDisposeWith(this)
            .subscribe({ o ->
                o.data?.let {
                    // If data is null, no toast is shown and no event is posted.
                    toast("取消成功")
                    EventBus.getDefault().post(EventOrderHandle(EventOrderHandle.StatusChange, it))
                }
            }, { })
    }

    private fun confirmReceiptOrder(order: MallOrder) {
        val api = MallRxApi.instance()
        // Follows the same chain as cancelOrder but also sends Account.userId(); the refetched
        // order is what the tabs receive.
        api.orderConfirmReceipt(Order.ParamConfirmReceipt(order.orderNo!!, Account.userId()))
            .flatMap {
                if (it.result)
                    api.orderDetails(Order.ParamDetails(order.orderNo))
                else
                    Flowable.error(Throwable(it.message ?: ""))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingDialog() }
            .doOnTerminate { dismissLoadingDialog() }
            .doOnError { toast("确认失败") }
            .autoDisposeWith(this)
            .subscribe({ o ->
                o.data?.let {
                    toast("确认成功")
                    EventBus.getDefault().post(EventOrderHandle(EventOrderHandle.StatusChange, it))
                }
            }, { })
    }

    /**
     * Runs on the main thread, so the helpers below read latestData.value and publish it
     * directly. Every registered tab instance receives each event, not just the
     * one that posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderEvent(event: EventOrderHandle) {
        // Appends to the end of the list without checking whether an order with the same ID is
        // already there.
        fun addOrder() {
            // If latestData has no value yet, list stays null and null is set.
            val list = mListing.latestData.value?.toMutableList()
            list?.add(event.order)
            mListing.latestData.value = list
        }

        // Removes every entry with a matching ID; if none matches, the unchanged copy is still
        // published.
        fun removeOrder() {
            val list = mListing.latestData.value?.toMutableList()
            list?.removeAll { it.ID == event.order.ID }
            mListing.latestData.value = list
        }

        // Publishes only when the ID is found, so a tab ignores updates for orders it does not
        // hold.
        fun replaceOrder() {
            mListing.latestData.value.orEmpty().toMutableList().apply {
                val index = indexOfFirst { it.ID == event.order.ID }
                if (index != -1) {
                    set(index, event.order)
                    mListing.latestData.value = this
                }
            }
        }

        // Delete means the order was deleted; otherwise it was updated
        if (event.type == EventOrderHandle.Delete) {
            // A Delete event removes the order in every tab, whatever its index.
            removeOrder()
        } else {
            event.order.apply {
                // For example, a confirmed order with state COMPLETED is removed from the UNPAID,
                // PENDING_DELIVERY and DISPATCHED tabs, appended in the COMPLETED tab, and
                // replaced in place in ALL. Any other tab index matches no branch and nothing
                // changes.
                when (mTabIndex) {
                    MallConstant.Order.ALL -> replaceOrder()
                    MallConstant.Order.UNPAID -> if (state == MallOrderStatus.UNPAID.value) addOrder() else removeOrder()
                    MallConstant.Order.PENDING_DELIVERY -> if (state == MallOrderStatus.PENDING_DELIVERY.value) addOrder() else removeOrder()
                    MallConstant.Order.DISPATCHED -> if (state == MallOrderStatus.DISPATCHED.value) addOrder() else removeOrder()
                    MallConstant.Order.COMPLETED -> if (state == MallOrderStatus.COMPLETED.value) addOrder() else removeOrder()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_TAB_INDEX = "tabIndex"

        fun newInstanceByTabIndex(tabIndex: Int): OrderListFragment =
            OrderListFragment().apply {
                // Storing the index in arguments lets mTabIndex be read again when the system
                // recreates the fragment.
                arguments = bundleOf(EXTRA_TAB_INDEX to tabIndex)
            }
    }
}
