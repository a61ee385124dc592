/*
 * Lists supply categories, each row holding its name and a nested, wrapping list of units.
 * UnitAdapter builds each nested list using the shared ProductViewModel. All nested lists share
 * one view pool, so unit rows can be reused across categories.
 */
package com.branezo.module.hotel.booking.product

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.repo.SuppliesClassify

class CategoryAdapter(private val viewModel: ProductViewModel) :
    BaseQuickAdapter<SuppliesClassify, BaseViewHolder>(R.layout.hotel_booking_product_category_item) {

    /**
     * Created once per adapter and handed to every nested list in onCreateViewHolder.
     */
    private val mViewPool: RecyclerView.RecycledViewPool by lazy { RecyclerView.RecycledViewPool() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // 273 is the header view type, which has no unit list
        return if (viewType == 273) {
            holder
        } else {
            holder.getView<RecyclerView>(R.id.unitRecyclerView).apply {
                LinearLayoutManager(context).apply { recycleChildrenOnDetach = true }
                // Nested scrolling is off so the inner list lays out in full and the outer list
                // handles scrolling.
                isNestedScrollingEnabled = false
                layoutManager = FlexboxLayoutManager(context)
                setRecycledViewPool(mViewPool)
            }
            holder
        }
    }

    override fun convert(vh: BaseViewHolder, item: SuppliesClassify) {
        // A new UnitAdapter is built on every bind and tied to this row's category.
        val adapter = UnitAdapter(viewModel, item)
        vh.getView<RecyclerView>(R.id.unitRecyclerView).adapter = adapter
        vh.getView<TextView>(R.id.tvCategoryName).text = item.classifyName
    }
}
