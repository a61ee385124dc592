/*
 * Shows a two-column paged grid of products filtered by the category and brand IDs carried in the
 * launching intent. init passes those IDs to ProductViewModel, and initRecyclerView observes its
 * productData and hands each new PagedList to ProductAdapter. Tapping a cell opens HomeActivity
 * with that product's ID. A back press first lets a FilterFragment dismiss itself before the
 * activity closes. init must run before initRecyclerView, because the latter reads mViewModel.
 */
package com.branezo.module.mall.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.branezo.base.BaseActivity
import com.branezo.module.mall.R
import com.branezo.module.mall.api.entity.Product
import com.branezo.module.mall.product.home.HomeActivity

/**
 * 所有商品
 */
class ProductsActivity : BaseActivity() {

    private lateinit var mViewModel: ProductViewModel
    private lateinit var mAdapter: ProductAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_product_activity)
        init()
        initRecyclerView()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(this).get(ProductViewModel::class.java)
        // getStringExtra returns null when the extra is absent, so a null ID can reach
        // mViewModel.init if the intent did not come from launch.
        val categoryID = intent.getStringExtra(CategoryID)
        val brandID = intent.getStringExtra(BrandID)
        mViewModel.init(categoryID, brandID)
        findViewById<ImageView>(R.id.toolbarBack).setOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        mAdapter = ProductAdapter()
        // Each emitted PagedList replaces the adapter's list. The observer is tied to this
        // activity's lifecycle, so updates stop once it is destroyed.
        mViewModel.productData.observe(this, Observer<PagedList<Product>> { mAdapter.submitList(it) })
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = mAdapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        //菜单高度
        findViewById<View?>(R.id.layoutMenu)?.run {
            // post defers the read until after layout, when layoutMenu.bottom has its measured
            // value. Read directly in onCreate, bottom would still be 0.
            post {
                recyclerView.layoutParams.also {
                    if (it is ViewGroup.MarginLayoutParams) {
                        // The top margin equals the menu's bottom edge, so the grid starts below
                        // the menu. For example, bottom = 120px gives a top margin of 120px.
                        it.setMargins(0, this@run.bottom, 0, 0)
                        // Reassigning layoutParams requests a new layout, so the changed margin
                        // takes effect.
                        recyclerView.layoutParams = it
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener(object : ProductAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // currentList is null before the first submit, and get can return null for a
                // not-yet-loaded placeholder. The safe calls turn such taps into no-ops.
                mAdapter.currentList?.get(position)?.run(this@ProductsActivity::launchDetailActivity)
            }
        })
    }

    private fun launchDetailActivity(p: Product) {
        HomeActivity.launch(this, p.ID)
    }

    override fun onBackPressed() {
        val filterFragment = supportFragmentManager.findFragmentById(R.id.filterFragment)
        // super runs when no FilterFragment sits at that id, or when checkAndDismissIfNeed returns
        // false. A true result consumes the press.
        if (filterFragment !is FilterFragment || !filterFragment.checkAndDismissIfNeed()) {
            super.onBackPressed()
        }
    }

    companion object {
        /**
         * Both keys are shared by launch, which writes the extras, and init, which reads them.
         */
        private const val CategoryID = "CategoryID"
        private const val BrandID = "BrandID"

        fun launch(context: Context, categoryID: String, brandID: String) {
            val intent = Intent(context, ProductsActivity::class.java)
            intent.putExtra(CategoryID, categoryID)
            intent.putExtra(BrandID, brandID)
            context.startActivity(intent)
        }
    }
}
