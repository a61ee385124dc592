/*
 * Invoice settings screen. The type group switches between electronic fields (tip and email) and
 * paper fields (address and distribution), and the title-type group sets the hint on the title
 * row. Tapping the title row maps the checked title type to 0, 1 or 2 and opens
 * InvoiceTitleActivity with that value. The toolbar's back and right buttons both just finish the
 * activity.
 */
package com.branezo.module.information.invoice

import android.os.Bundle
import android.view.View
import com.branezo.module.information.R
import com.branezo.module.information.base.ModuleBaseActivity
import com.branezo.module.information.base.gotoInvoiceTitleActivity
import com.branezo.view.AppToolbarExtend
import kotlinx.android.synthetic.main.invoice_activity.*

class InvoiceActivity : ModuleBaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.invoice_activity)
        initView()
    }

    private fun initView() {
        appToolbarExtend.init("发票", "完成", object : AppToolbarExtend.OnAppToolbarExtendCallback {
            override fun onBackClick() {
                finish()
            }
            override fun onRightClick() {
                finish()
            }
        })
        // Only the electronic button counts as electronic, so any other checked id shows the paper
        // layout.
        radioGroupInvoiceType.setOnCheckedChangeListener { group, i ->
            checkedElectronicInvoice(i == R.id.electronic)
        }
        radioGroupInvoiceChoice.setOnCheckedChangeListener { group, i ->
            if (i == R.id.enterprise) {
                tvInvoiceTitle.setHint(R.string.invoice_title_hint_enterprise)
            } else if (i == R.id.government) {
                tvInvoiceTitle.setHint(R.string.invoice_title_hint_government)
            } else if (i == R.id.personal) {
                tvInvoiceTitle.setHint(R.string.invoice_title_hint_personal)
            }
        }

        // These calls come after the listeners are set, so they fire them and put visibility and
        // hint into their starting state. This happens only when the button is not already checked
        // in the layout, because check() on the current selection does not notify.
        radioGroupInvoiceType.check(electronic.id)
        radioGroupInvoiceChoice.check(enterprise.id)
        invoiceDifference.setOnClickListener(this)
        invoiceTitleLayout.setOnClickListener(this)
    }

    private fun checkedElectronicInvoice(checked: Boolean) {
        if (checked) {
            invoiceTip.visibility = View.VISIBLE
            emailLayout.visibility = View.VISIBLE
            addressLayout.visibility = View.GONE
            distributionLayout.visibility = View.GONE
        } else {
            invoiceTip.visibility = View.GONE
            emailLayout.visibility = View.GONE
            addressLayout.visibility = View.VISIBLE
            distributionLayout.visibility = View.VISIBLE
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.invoiceDifference) {
        } else if (id == R.id.invoiceTitleLayout) {
            val checkedRadioButtonId = radioGroupInvoiceChoice.checkedRadioButtonId
            // Enterprise maps to 0, government to 1 and personal to 2, matching the cases
            // TitleAddFragment switches on; with nothing checked (id -1), it falls back to 0.
            val invoiceChoice = when (checkedRadioButtonId) {
                R.id.enterprise -> 0
                R.id.government -> 1
                R.id.personal -> 2
                else -> 0
            }
            gotoInvoiceTitleActivity(invoiceChoice)
        }
    }
}
