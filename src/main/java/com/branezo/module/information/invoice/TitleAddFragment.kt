/*
 * Add/edit form for an invoice title, shown as the second pager page of InvoiceTitleActivity.
 * newInstance stores the title type in arguments, and initView reads it into mOption and
 * configures the form; only the enterprise case (0) shows the tip and code row. While registered
 * on EventBus, an AddOrModifyTitleEvent either clears the form for adding (mode 0) or switches the
 * pager here and fills the form for editing (mode 1). The left toolbar button returns the pager to
 * page 0.
 */
package com.branezo.module.information.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TableRow
import android.widget.TextView
import com.branezo.base.BaseFragment
import com.branezo.module.information.R
import com.branezo.module.information.invoice.event.AddOrModifyTitleEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TitleAddFragment : BaseFragment(), View.OnClickListener {
    //0:企业 1:政府事业机关 2:个人
    var mOption: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.invoice_title_add_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registering after the view exists lets onEvent call requireView(). The matching
        // unregister is in onDestroyView, so events posted while there is no view are not
        // delivered here.
        EventBus.getDefault().register(this)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        requireView().findViewById<TextView>(R.id.toolbarLeft).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.toolbarRight).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.delete).setOnClickListener(this)
        // Without arguments, mOption stays 0 and no setup runs; values outside 0..2 also skip
        // setup and leave the layout as inflated.
        arguments?.let {
            mOption = it.getInt(OPTION)
            when (mOption) {
                0 -> initEnterprise()
                1 -> initGovernment()
                2 -> initPersonal()
            }
        }
    }

    private fun initEnterprise() {
        initRadioButtonEnable(requireView().findViewById<RadioButton>(R.id.enterprise))
        requireView().findViewById<LinearLayout>(R.id.tipLayout).visibility = View.VISIBLE
        requireView().findViewById<TableRow>(R.id.invoiceCodeLayout).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.invoiceName).setHint(R.string.invoice_title_hint_enterprise)
        requireView().findViewById<EditText>(R.id.invoiceCode).setHint(R.string.invoice_title_code_hint_enterprise)
    }

    private fun initGovernment() {
        initRadioButtonEnable(requireView().findViewById(R.id.government))
        requireView().findViewById<EditText>(R.id.invoiceName).setHint(R.string.invoice_title_hint_government)
    }

    private fun initPersonal() {
        initRadioButtonEnable(requireView().findViewById(R.id.personal))
        requireView().findViewById<EditText>(R.id.invoiceName).setHint(R.string.invoice_title_hint_personal)
    }

    /**
     * Every child of radioGroupInvoiceChoice must be a RadioButton, or the cast throws. The given
     * button is checked and enabled and all others are disabled, so the type chosen on the
     * previous screen cannot be switched by tapping here.
     */
    private fun initRadioButtonEnable(radioButton: RadioButton) {
        val radioGroupInvoiceChoice = requireView().findViewById<RadioGroup>(R.id.radioGroupInvoiceChoice)
        // size is the last index, so 0..size covers every child; with no children, the range 0..-1
        // is empty.
        val size  = radioGroupInvoiceChoice.childCount - 1
        for (index in 0..size) {
            requireView().findViewById<RadioGroup>(R.id.radioGroupInvoiceChoice).getChildAt(index).apply {
                if (this as RadioButton == radioButton) {
                    isChecked = true
                    isEnabled = true
                } else {
                    isEnabled = false
                }
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        val parentFragment = activity
        if (id == R.id.toolbarLeft) {
            parentFragment?. let {
                if(it is InvoiceTitleActivity) {
                    it.toMainFragment()
                }
            }
        } else if (id == R.id.toolbarRight) {
        } else if (id == R.id.delete) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddOrModifyTitleEvent) {
        // Mode 0 resets the form for a new title but stays on the current page. Mode 1 switches to
        // this page first and then fills the form from event.entity. Any other mode is ignored.
        when (event.mode) {
            0 -> {
                requireView().findViewById<TextView>(R.id.delete).visibility = View.GONE
                requireView().findViewById<EditText>(R.id.invoiceName).setText("")
                requireView().findViewById<EditText>(R.id.invoiceCode).setText("")
                requireView().findViewById<TextView>(R.id.toolbarTitle).setText("新增常用发票抬头")
            }
            1 -> {
                val parentFragment = activity
                parentFragment?.let {
                    if (it is InvoiceTitleActivity) {
                        it.toAddFragment()
                    }
                }
                requireView().findViewById<TextView>(R.id.toolbarTitle).text = "编辑常用发票抬头"
                requireView().findViewById<TextView>(R.id.delete).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.invoiceName).setText(event.entity.name)
                // The code is filled only for enterprise titles, the only type whose code row
                // initEnterprise makes visible.
                if (mOption == 0) {
                    requireView().findViewById<EditText>(R.id.invoiceCode).setText(event.entity.code)
                }
            }
        }
    }

    companion object {
        private const val OPTION = "Option"

        /**
         * The option is kept in arguments rather than a field, so it survives recreation from
         * saved state; initView reads it back.
         */
        fun newInstance(option: Int): TitleAddFragment {
            return TitleAddFragment().also {
                val bundle = Bundle()
                bundle.putInt(OPTION, option)
                it.arguments = bundle
            }
        }
    }
}
