/*
 * Shows a screen of message rows under a toolbar whose back button closes it. It inflates the
 * layout, then wires up the toolbar and the list in init. Five empty MsgEntity objects are placed
 * in a MsgAdapter, so the list shows five rows of the item layout.
 */
package com.branezo.module.mine.msg

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.recycleview.FullyLinearLayoutManager
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar
import kotlinx.android.synthetic.main.mine_message_activity.*

class MsgActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_message_activity)

        // This runs after setContentView, because the synthetic appToolbar reference needs the
        // inflated layout.
        init()
    }

    private fun init() {
        appToolbar.init("消息中心", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        val recyclerView = findViewById<RecyclerView>(R.id.messageRecyclerView)
        recyclerView.layoutManager = FullyLinearLayoutManager(this)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.msg_divider)
                .showLastDivider()
                .build())
        // The list does not take focus in touch mode.
        recyclerView.isFocusableInTouchMode = false

        // The range 0..4 is inclusive, so this adds five entries and matches the initial capacity
        // of 5.
        val data = ArrayList<MsgEntity>(5)
        for (index in 0..4) {
            val item = MsgEntity()
            data.add(item)
        }
        recyclerView.adapter = MsgAdapter(data)
    }

}
