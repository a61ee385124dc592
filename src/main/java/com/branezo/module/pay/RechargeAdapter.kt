/*
 * Recycler adapter with two row kinds, preset amount tiles and a free-amount input field,
 * dispatching each row to its binder by view type.
 */
package com.branezo.module.pay

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import timber.log.Timber

class RechargeAdapter(data: List<RechargeEntity>) : BaseMultiItemQuickAdapter<RechargeEntity, BaseViewHolder>(data) {

    init {
        addItemType(RechargeEntity.SELECT, R.layout.pay_textview_item)
        addItemType(RechargeEntity.INPUT, R.layout.pay_edittext_item)
    }

    /**
     * Rows whose type is neither SELECT nor INPUT are left unbound.
     */
    override fun convert(vh: BaseViewHolder, entity: RechargeEntity) {
        when (vh.itemViewType) {
            RechargeEntity.SELECT -> bindSelectItem(vh, entity)
            RechargeEntity.INPUT -> bindInputItem(vh, entity)
        }
    }

    private fun bindSelectItem(vh: BaseViewHolder, entity: RechargeEntity) {
        vh.getView<TextView>(R.id.tv).apply {
            // %d needs an integral amount; the selected state mirrors entity.checked.
            text = String.format("%d元", entity.amount)
            isSelected = entity.checked
        }
    }

    private fun bindInputItem(vh: BaseViewHolder, entity: RechargeEntity) {
        vh.getView<EditText>(R.id.et).apply {
            hint = "其他金额"
            // Removing before adding keeps a recycled field from gaining the same watcher twice;
            // one watcher instance is shared by every input row.
            this.removeTextChangedListener(mTextWatcher)
            this.addTextChangedListener(mTextWatcher)
        }

        // Routes taps on the field to the adapter's child-click listener.
        vh.addOnClickListener(R.id.et)
    }


    /**
     * Only logs each change; typed text is not stored in any entity.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Timber.e("$s,$start,$before,$count")
        }
    }


}
