/*
 * Opens the invoice list screen: a toolbar whose back button finishes the activity, and a
 * RecyclerView backed by the package's Adapter.
 */
package com.branezo.module.mine.cardbag.invoice

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class MyInvoiceActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_card_bag_invoice)
        init()
    }

    private fun init(){
        findViewById<AppToolbar>(R.id.appToolbar).init("我的票卷", object:AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }
        })
        // Null is passed as the data, so no rows are supplied here and the list falls back on the
        // adapter's empty view.
        val adapter = Adapter(this, null)
        val recyclerView = findViewById<RecyclerView>(R.id.invoiceRecyclerView)
        recyclerView.adapter= adapter
        // LinearLayoutManager lays rows out vertically by default, and a RecyclerView with no
        // layout manager lays out no rows at all.
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager=layoutManager
    }
}
