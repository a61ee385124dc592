/*
 * Shows a vertical list of entries under a toolbar whose back button closes the activity. onCreate
 * sets the content view before init because init looks up the toolbar and the list by id.
 */
package com.branezo.module.information.address

import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.kotlinx.dip2px
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.module.information.R
import com.branezo.view.AppToolbar

/**
 * 管理收货地址
 */
class AddressListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.address_list)

        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("管理收货地址", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.addressRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)

        val adapter = Adapter(mutableListOf(Entity(), Entity(), Entity(), Entity(), Entity(), Entity(), Entity(), Entity()))
        recyclerView.adapter = adapter

        // Adds a 10dp gap, converted to pixels for the current screen, between rows. The color is
        // transparent, so only the spacing shows.
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .size(recyclerView.dip2px(10))
                .color(Color.TRANSPARENT)
                .build())
    }
}
