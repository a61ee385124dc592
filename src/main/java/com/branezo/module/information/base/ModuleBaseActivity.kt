/*
 * Extension on ModuleBaseActivity that opens InvoiceTitleActivity and passes the chosen title type
 * as the "invoiceOption" extra.
 */
package com.branezo.module.information.base

import android.content.Intent
import com.branezo.base.BaseActivity
import com.branezo.module.information.invoice.InvoiceTitleActivity

open class ModuleBaseActivity : BaseActivity()

fun ModuleBaseActivity.gotoInvoiceTitleActivity(invoiceOption: Int) {
    Intent(this, InvoiceTitleActivity::class.java)
        .apply {
            // The key must match the one InvoiceTitleActivity reads, which falls back to 0 when it
            // is absent.
            putExtra("invoiceOption", invoiceOption)
        }.also {
            startActivity(it)
        }
}
