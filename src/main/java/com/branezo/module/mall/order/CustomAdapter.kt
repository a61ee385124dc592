/*
 * Fills one order row with a nested list of the order's items, the order number, the status text
 * and colour, a styled total line, the delete icon and the action buttons picked by status.
 * Sub-adapters are cached per order, and every nested list shares one recycled view pool. Calling
 * setPagedList before rows bind lets each bind ask the paged list to preload around its position;
 * until then preload is skipped. Child click ids are registered on each bind so the host's
 * item-child click listener receives them.
 */
package com.branezo.module.mall.order

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView

import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.Currency
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.MallOrder
import com.branezo.router.mall.MallOrderStatus

/**
 * 订单适配器
 */
internal class CustomAdapter : BaseQuickAdapter<MallOrder, BaseViewHolder>(R.layout.mall_order_list_item){

    //列表订单数据
    private var mPagedList: PagedList<MallOrder>? = null

    //临时存储列表SubAdapter
    private val mSubAdapterMap by lazy { HashMap<MallOrder, SubAdapter>() }

    //子列表共用一个pool, 设置相同的pool
    private val mViewPool by lazy { RecyclerView.RecycledViewPool() }

    //操作按钮List
    private val mOpIdList = listOf(R.id.confirmReceipt, R.id.buyAgain, R.id.toPayment, R.id.toEstimate, R.id.checkTheLogistics, R.id.electronicInvoice, R.id.cancel)


    /**
     * 设置订单数据
     */
    fun setPagedList(pagedList: PagedList<MallOrder>){
        // Only stores the reference, which convert uses for loadAround; it does not change the
        // rows this adapter shows.
        mPagedList = pagedList
    }

    /**
     * Runs on every bind. Each view state is written on both branches, because row views are
     * recycled and would otherwise keep the previous order's state.
     */
    override fun convert(vh: BaseViewHolder, item: MallOrder) {
        //Sub列表适配器
        val subAdapter = mSubAdapterMap[item] ?: SubAdapter(item.orderItem).also {
            // The HashMap compares MallOrder keys with equals and hashCode, so an order equal to
            // one bound earlier reuses that SubAdapter and the item list it was built with.
            mSubAdapterMap[item] = it
        }

        //刷新Sub列表
        vh.getView<RecyclerView>(R.id.subRecyclerView).apply {
            // Stops the inner list from taking part in nested scrolling, so scroll gestures stay
            // with the outer list.
            isNestedScrollingEnabled = false
            // The pool check also marks a view's first bind. A recycled row already holds
            // mViewPool, so the divider is added once per inner RecyclerView instead of stacking
            // another divider on each rebind.
            if(recycledViewPool != mViewPool) {
                setRecycledViewPool(mViewPool)
                addItemDecoration(HorizontalDividerItemDecoration.Builder(context).drawable(R.drawable.base_divider_1px).build())
            }
            adapter = subAdapter
            layoutManager = LinearLayoutManager(context)
        }
        //订单编号
        vh.getView<TextView>(R.id.tvOrderNumber).text = String.format("订单编号：%s", item.orderNo)
        //订单状态
        vh.getView<TextView>(R.id.tvOrderStatus).text = MallOrderStatus.describeOf(item.state)
        //商品总价
        val price = Currency.splitDot(item.orderMoney)
        // Builds "共N件商品", a wide space, then "实付款：￥first.second". If splitDot gave ("128", "50")
        // for a 3-item order, the text ends "￥128.50", and ".50" is drawn at 80% size.
        vh.getView<TextView>(R.id.tvTotal).text = SpannableStringBuilder().append(String.format("共%d件商品", item.orderItem.size))
                .append("\u2000实付款：").also { builder ->
                    //添加总价
                    ForegroundColorSpan(Color.parseColor("#000000")).also { span ->
                        val start = builder.length
                        builder.append(String.format("￥%s", price.first))
                        // Start is taken before the append, so the span covers exactly the "￥" and
                        // integer part.
                        builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    //添加后缀
                    arrayOf(ForegroundColorSpan(Color.parseColor("#000000")), RelativeSizeSpan(0.8f)).also { spans ->
                        val start = builder.length
                        // The fractional part gets both the colour span and the 0.8 size span over
                        // the same range.
                        builder.append(String.format(".%s", price.second))
                        spans.forEach { span ->
                            builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }

        //订单状态
        val orderStatus = MallOrderStatus.values().firstOrNull { it.value == item.state };

        //设置订单状态字体颜色
        if (orderStatus == MallOrderStatus.UNPAID){
            // Only UNPAID is red. Every other status is grey, including a state that matches no
            // MallOrderStatus value, where orderStatus is null.
            vh.getView<TextView>(R.id.tvOrderStatus).setTextColor(Color.parseColor("#f4333c"))
        }else{
            vh.getView<TextView>(R.id.tvOrderStatus).setTextColor(Color.parseColor("#8c8c8c"))
        }

        //删除按钮显示
        when (orderStatus){
            MallOrderStatus.UNPAID, MallOrderStatus.CANCELED, MallOrderStatus.COMPLETED -> {
                // Visibility is written only when it differs. A null status falls to the else
                // branch and hides the icon.
                vh.getView<View>(R.id.imgDelete).apply{ if(visibility != View.VISIBLE) visibility = View.VISIBLE }
            }
            else -> {
                vh.getView<View>(R.id.imgDelete).apply{ if(visibility != View.GONE) visibility = View.GONE }
            }
        }

        //根据不同的状态，显示不同的状态下的操作按钮
        when(orderStatus){
            //未付款
            MallOrderStatus.UNPAID -> {
                // Unpaid orders show pay and cancel, and every other id in mOpIdList is set to
                // GONE.
                mOpIdList.forEach { id ->
                    when(id){
                        R.id.toPayment -> {
                            vh.getView<View>(id).apply { if(visibility != View.VISIBLE) visibility = View.VISIBLE }
                        }
                        R.id.cancel -> {
                            vh.getView<View>(id).apply { if(visibility != View.VISIBLE) visibility = View.VISIBLE }
                        }
                        else -> {
                            vh.getView<View>(id).apply { if(visibility != View.GONE) visibility = View.GONE }
                        }
                    }
                }
            }
            //待收货
            MallOrderStatus.DISPATCHED -> {
                // Dispatched orders show confirm receipt and buy again. The remaining five buttons
                // are hidden one by one, so a newly added id must be handled here as well.
                vh.getView<View>(R.id.confirmReceipt).apply { if(visibility != View.VISIBLE) visibility = View.VISIBLE }
                vh.getView<View>(R.id.buyAgain).apply { if(visibility != View.VISIBLE) visibility = View.VISIBLE }

                vh.getView<View>(R.id.toPayment).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.toEstimate).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.checkTheLogistics).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.electronicInvoice).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.cancel).apply { if(visibility != View.GONE) visibility = View.GONE }

            }
            //已完成
            MallOrderStatus.COMPLETED -> {
                // Completed orders show only buy again, the same visible set as the else branch.
                vh.getView<View>(R.id.confirmReceipt).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.buyAgain).apply { if(visibility != View.VISIBLE) visibility = View.VISIBLE }

                vh.getView<View>(R.id.toPayment).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.toEstimate).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.checkTheLogistics).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.electronicInvoice).apply { if(visibility != View.GONE) visibility = View.GONE }
                vh.getView<View>(R.id.cancel).apply { if(visibility != View.GONE) visibility = View.GONE }
            }
            else -> {
                // Any other status, including null, shows only buy again.
                mOpIdList.forEach { id ->
                    when(id){
                        R.id.buyAgain -> {
                            vh.getView<View>(id).apply { if(visibility != View.VISIBLE) visibility = View.VISIBLE }
                        }
                        else -> {
                            vh.getView<View>(id).apply { if(visibility != View.GONE) visibility = View.GONE }
                        }
                    }
                }
            }
        }

        //点击事件
        mOpIdList.forEach {
            // These registrations repeat on every bind, and clicks are reported through the
            // adapter's item-child click callback by view id.
            vh.addOnClickListener(it)
        }

        //删除事件
        vh.addOnClickListener(R.id.imgDelete)
        //点击事件
        vh.addOnClickListener(R.id.recyclerViewClick)

        //数据预加载
        try {
            // adapterPosition is passed as the paged list index. Any exception from loadAround is
            // swallowed so the bind still completes, and nothing preloads while mPagedList is
            // null.
            mPagedList?.loadAround(vh.adapterPosition)
        }catch (e: Exception){
            //忽略预加载异常
        }
    }

}
