/*
 * Lists the supplies of one category as checkable rows, reading and writing the selection through
 * the shared view model. While attached to a RecyclerView, it watches productSelectionChanged with
 * observeForever. Any selection change, including one made by another adapter on the same view
 * model, then redraws every row. Detaching removes the observer. Tapping a row's check image
 * selects that supply, replacing the category's previous pick, or clears it if it was already
 * picked.
 */
package com.branezo.module.hotel.booking.product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R
import com.branezo.module.hotel.booking.product.repo.SuppliesClassify
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.hotel_booking_product_unit_item.*

class UnitAdapter(private val viewModel: ProductViewModel, private val classify: SuppliesClassify) :
    RecyclerView.Adapter<UnitAdapter.ItemViewHolder>() {
  // The value is compared with true, so a false or null emission causes no redraw.
  private val selectionObserver = Observer<Any?> {
    if (it == true) {
      notifyDataSetChanged()
    }
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // observeForever has no lifecycle owner, so the removal in onDetachedFromRecyclerView is what
    // stops the updates.
    viewModel.productSelectionChanged.observeForever(selectionObserver)
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    viewModel.productSelectionChanged.removeObserver(selectionObserver)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    return ItemViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.hotel_booking_product_unit_item, parent, false))
  }

  override fun getItemCount(): Int {
    return classify.supplies.size
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    holder.bind()
  }

  inner class ItemViewHolder(override val containerView: View) : BaseViewHolder(containerView), LayoutContainer {
    init {
      imgCheckable.setOnClickListener {
        // The position is NO_POSITION while the holder is being removed or rebound, and indexing
        // with it would throw.
        if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
        classify.supplies.get(adapterPosition).let { supply ->
          if (viewModel.isProductSelected(classify, supply)) {
            viewModel.selectProduct(classify, null)
          } else {
            viewModel.selectProduct(classify, supply)
          }
        }
        // Redraws all rows so the previous pick in this category is shown unchecked. The observer
        // may cause a second redraw.
        notifyDataSetChanged()
      }
    }

    fun bind() {
      // Reads the holder's adapterPosition instead of the bound position argument.
      val supply = classify.supplies[adapterPosition]
      imgCheckable.isChecked = viewModel.isProductSelected(classify, supply)
      tvProductName.text = supply.suppliesName
      tvProductPrice.text = supply.price.formatString().plus("元")
      tvSpec.text = "规格数量：${supply.quantity}"
      image.loadDependentMySize(supply.showImg)
    }
  }
}
