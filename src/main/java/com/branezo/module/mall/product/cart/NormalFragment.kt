/*
 * Shows the cart list held by the activity-shared CartViewModel and lets the user check rows,
 * change quantities, delete rows, and either go to checkout or bulk-delete. Items from the view
 * model's LiveData go into a CartAdapter. A data observer registered on that adapter recomputes
 * the total price, the check-all box and the submit label after every change, and leaves this page
 * once the list is empty. The checked count computed there is stored as the submit button's tag,
 * which the submit click and the mode switch read back. Delete and quantity calls change the local
 * list only after the server reports success, and the resulting adapter notifications refresh the
 * footer.
 */
package com.branezo.module.mall.product.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.text.formatString
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseFragment
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.R
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.CartItem
import com.branezo.module.mall.api.entity.ParamAdjustCartItem
import com.branezo.module.mall.api.entity.ParamDeleteCartItem
import com.branezo.module.mall.product.home.HomeActivity
import com.branezo.module.mall.product.submit.SubmitActivity
import com.branezo.view.SwipeItemLayout
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 购物车
 *
 */
class NormalFragment : BaseFragment() {

    /**
     * Obtained with ViewModelProviders.of(activity!!), so every fragment of the same activity gets
     * this same instance.
     */
    private lateinit var mViewModel: CartViewModel
    private lateinit var mAdapter: CartAdapter
    /**
     * Decides whether the bottom button deletes the checked rows or opens checkout. Only
     * changeMode flips it.
     */
    private var mIsEditMode = false

    /**
     * Every notification re-runs checkItemSelected so the footer stays in step with the list. Only
     * full changes and removals can leave the list empty, so only those two also run
     * checkIfDataEmpty.
     */
    private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            checkItemSelected()
            checkIfDataEmpty()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            checkItemSelected()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            checkItemSelected()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            checkItemSelected()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            checkItemSelected()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            checkItemSelected()
            checkIfDataEmpty()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mall_cart_normal_fragment, container, false)
    }

    /**
     * init must run first because it creates mAdapter, which initRecyclerView attaches and wires.
     * Both steps use requireView and the activity, which exist by this point.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        initRecyclerView()
    }

    /**
     * Removes the observer registered in init so the adapter stops calling back into this
     * fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver)
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(activity!!).get(CartViewModel::class.java)
        mAdapter = CartAdapter()
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver)
        // A null or empty list never reaches the adapter. Only the edit button and the bottom bar
        // are hidden, so the last rows shown stay in place.
        mViewModel.items.observe(this, Observer<List<CartItem>> {
            if (!it.isNullOrEmpty()) {
                mAdapter.setNewData(it)
            } else {
                requireView().findViewById<TextView>(R.id.tvEdit).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
                requireView().findViewById<ConstraintLayout>(R.id.layoutBottom).apply {
                    if (visibility != View.GONE) visibility = View.GONE
                }
            }
        })
        initClick()
    }

    private fun initRecyclerView() {
        // Each position indexes mAdapter.data directly, so it must still match the adapter's
        // current list.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.layoutItem -> HomeActivity.launch(
                    context!!,
                    mAdapter.data[position].productID,
                    true
                )
                R.id.checkedTextView -> {
                    mAdapter.data[position].let {
                        // The "PART_CHECK" payload arrives as a payload range change in the
                        // observer, which recomputes the total and the count.
                        it.checked = !it.checked
                    }
                    mAdapter.notifyItemChanged(position, "PART_CHECK")
                }
                R.id.tvDelete -> {
                    deleteItems(mutableListOf(mAdapter.data[position].ID))
                }
                R.id.tvDecrement -> {
                    val item = mAdapter.data[position]
                    // The new quantity comes from the current one, so num 3 sends 2. The row keeps
                    // showing 3 until adjustCartItem gets a successful result.
                    adjustCartItem(item.ID, position, item.num - 1)
                }
                R.id.tvIncrement -> {
                    val item = mAdapter.data[position]
                    adjustCartItem(item.ID, position, item.num + 1)
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.cartRecyclerView).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context).apply {
                    size(15)
                    // Color 0 is fully transparent in ARGB, so the divider acts only as a gap
                    // between rows.
                    color(0)
                }.build()
            )

            // Handles swipe gestures on SwipeItemLayout rows.
            addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(context))
        }

    }

    private fun initClick() {
        requireView().findViewById<ImageView>(R.id.toolbarBack).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // The tag holds the checked count written by checkItemSelected. A missing or non-Int
            // tag counts as 0 and shows the "nothing selected" toast.
            val size = if (it.tag is Int) it.tag as Int else 0
            if (size > 0) {
                if (mIsEditMode) {
                    // Edit mode sends the IDs of all checked rows in one delete request. Otherwise
                    // the checked rows are converted and handed to SubmitActivity.
                    deleteItems(mAdapter.data.mapNotNull { if (it.checked) it.ID else null })
                } else {
                    SubmitActivity.launch(it.context, mAdapter.data.filter { it.checked }.map {
                        it.convert2SubmitItem()
                    })
                }
            } else {
                toast("您还没有选择商品哦")
            }
        }
        requireView().findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            changeMode()
        }

        requireView().findViewById<CheckedTextView>(R.id.tvCheckAll).setOnClickListener {
            // Reads the box's state before it changes. If 2 of 3 rows are checked the box is
            // unchecked, so all three become checked; if all are checked, all become unchecked.
            // The box itself is then updated by checkItemSelected through the range notification.
            mAdapter.data.forEach {
                it.checked = !requireView()
                    .findViewById<CheckedTextView>(R.id.tvCheckAll).isChecked
            }
            mAdapter.notifyItemRangeChanged(0, mAdapter.data.size, "PART_CHECK")
        }
    }

    /**
     * 切换购物车和编辑模式
     */
    private fun changeMode() {
        // Hiding the total in edit mode leaves only the delete label in the bottom bar.
        mIsEditMode = !mIsEditMode
        if (mIsEditMode) {
            requireView().findViewById<TextView>(R.id.tvEdit).text = "完成"
            requireView().findViewById<TextView>(R.id.tvCostTotal).apply {
                if (visibility != View.GONE) visibility = View.GONE
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvEdit).text = "编辑"
            requireView().findViewById<TextView>(R.id.tvCostTotal).apply {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
            }
        }
        // Reuses the tag count instead of recounting, so the label matches the last
        // checkItemSelected run.
        requireView().findViewById<TextView>(R.id.tvSubmit).text = if (mIsEditMode) {
            "删除（%d）".format(requireView().findViewById<TextView>(R.id.tvSubmit).tag as? Int ?: 0)

        } else {
            "去结算（%d）".format(requireView().findViewById<TextView>(R.id.tvSubmit).tag as? Int ?: 0)
        }


    }

    /**
     * 删除商品
     */
    private fun deleteItems(pList: List<String>) {
        // Runs only after a successful response. It removes every row whose ID was sent, then
        // notifyDataSetChanged reaches onChanged, which refreshes the footer and checks for an
        // empty list.
        val removeDeletedLocally: () -> Unit = {
            mAdapter.data.let { data ->
                data.removeAll { pList.contains(it.ID) }
                mAdapter.notifyDataSetChanged()
            }

        }
        MallRxApi.instance().deleteCartItem(
            ParamDeleteCartItem(pList)
        ).observeOn(AndroidSchedulers.mainThread())
            .autoDisposeWith(this)
            .subscribe({
                // A response whose result is false changes nothing and shows no message. Only a
                // stream error shows the failure toast.
                if (it.result) {
                    toast("删除成功")
                    removeDeletedLocally()
                }
            }, {
                toast("删除失败")
            })
    }


    /**
     * 编辑购物车项
     */
    private fun adjustCartItem(pItemID: String, position: Int, pCount: Int) {
        // The loading dialog is shown on subscribe and dismissed on termination, whether the call
        // succeeds or fails.
        MallRxApi.instance()
            .adjustCartItem(ParamAdjustCartItem(pItemID, Account.userId(), pCount))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoadingDialog() }
            .doOnTerminate { dismissLoadingDialog() }
            .autoDisposeWith(this)
            .subscribe({
                if (it.result) {

                    // Uses the position captured at click time and updates only that row with the
                    // "PART_NUM" payload.
                    mAdapter.data[position].num = pCount
                    mAdapter.notifyItemChanged(position, "PART_NUM")

                }
            }, {
                toast("修改失败")
            })
    }

    /**
     * 根据选中状态刷新界面
     */
    private fun checkItemSelected() {
        // The total is the sum of price times num over the checked rows. Prices 12.5 and 3 with
        // quantities 2 and 1 give 28.0 before formatString.
        val checkedItems = mAdapter.data.filter { it.checked }
        requireView().findViewById<TextView>(R.id.tvCostTotal).text = "总计：￥%s".format(
            checkedItems.fold(0.0) { acc, cartItem -> acc + cartItem.price.toDouble() * cartItem.num }.formatString()
        )
        val checkCount = checkedItems.size
        // The box is checked only if at least one row is checked and every row is; an empty list
        // always gives false.
        requireView().findViewById<CheckedTextView>(R.id.tvCheckAll).isChecked =
            if (checkCount > 0) mAdapter.data.size == checkCount else false
        requireView().findViewById<TextView>(R.id.tvSubmit).text = if (mIsEditMode) {
            "删除（%d）".format(checkCount)
        } else {
            "去结算（%d）".format(checkCount)
        }
        // Stored for the submit click and changeMode, which read the count back without
        // refiltering.
        requireView().findViewById<TextView>(R.id.tvSubmit).tag = checkCount

    }

    private fun checkIfDataEmpty() {
        // Does nothing if the list still has rows or the fragment has no activity.
        if (mAdapter.data.isEmpty()) {
            activity?.let {
                // destination 0 together with popUpTo only pops the back stack up to the empty page
                Navigation.findNavController(it, R.id.mall_cart_host_fragment).navigate(
                    0, null,
                    NavOptions.Builder().setPopUpTo(R.id.emptyFragment, false).build()

                )

            }


        }
    }

}
