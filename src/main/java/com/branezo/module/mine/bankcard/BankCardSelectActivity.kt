/*
 * Lists bank cards for selection in a vertical RecyclerView with 1px dividers, with toolbar
 * actions to go back or to open AddActivity. The adapter is built from two default-constructed
 * BankCardEntity items.
 */
package com.branezo.module.mine.bankcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.module.mine.bankcard.entity.BankCardEntity

class BankCardSelectActivity : BaseActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_bankcard_select)
        init()
    }

    fun init() {
        findViewById<TextView>(R.id.toolbarBack).setOnClickListener(this)
        findViewById<TextView>(R.id.toolbarAdd).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@BankCardSelectActivity)
            adapter = BankCardItemAdapter(mutableListOf(BankCardEntity(), BankCardEntity()))
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this@BankCardSelectActivity)
                    .drawable(R.drawable.base_divider_1px)
                    .build()
            )
        }
    }

    override fun onClick(view: View) {
        // Matches by comparing the clicked view with fresh findViewById results instead of by id.
        // This works because both lookups return the same view instances from this layout, and a
        // view that matches neither does nothing.
        when (view) {
            findViewById<TextView>(R.id.toolbarBack) -> finish()
            findViewById<TextView>(R.id.toolbarAdd) ->
                startActivity(Intent(this, AddActivity::class.java))
        }
    }
}
