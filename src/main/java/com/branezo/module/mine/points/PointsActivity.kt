/*
 * Shows the user's point entries in a paged list. onCreate sets the layout and calls init, which
 * makes the toolbar back button finish the activity, attaches the adapter, and observes PagedLists
 * built from MyFactory, handing each to submitList. A failure posted to the factory's loadError
 * shows a toast.
 */
package com.branezo.module.mine.points

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class PointsActivity : BaseActivity() {
    /**
     * Assigned in init before the paged list observer is registered.
     */
    private lateinit var mAdapter:Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_points_activity)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("积分明细", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        mAdapter = Adapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration( HorizontalDividerItemDecoration.Builder(context).drawable(R.drawable.base_divider_1px).build())
        }

        // Pages of 100 with a first load of 100; the factory requests page 1 first, later keys
        // coming from each response.
        LivePagedListBuilder(
            MyFactory().apply { loadError.observe(this@PointsActivity, Observer { toast("加载失败") }) },
            PagedList.Config.Builder()
                .setInitialLoadSizeHint(100)
                .setPageSize(100)
                .setPrefetchDistance(100) // 下一页预测，至少>=1(否则可能无法加载数据)
                .build()
        ).build().observe(this, Observer {
            mAdapter.submitList(it)
        })
    }
}
