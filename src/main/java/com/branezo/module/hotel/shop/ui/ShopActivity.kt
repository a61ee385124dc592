/*
 * Shows a shop screen that keeps a category side menu in step with a sectioned product list. The
 * product list comes from Parser and mixes header rows with product rows. A header row is a row
 * whose productEntity is null, and each header also becomes a category. Scrolling the products
 * checks the category of the first visible row, and tapping a category scrolls the products to
 * that category's header. A quantity change from a product row updates the cart and the category
 * count, and a change from the cart refreshes that product row and the category count.
 */
package com.branezo.module.hotel.shop.ui

import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.branezo.module.hotel.R
import com.branezo.module.hotel.shop.adapter.CategoryAdapter
import com.branezo.module.hotel.shop.adapter.ProductsAdapter
import com.branezo.module.hotel.shop.entity.Arg2ProductDetails
import com.branezo.module.hotel.shop.entity.CategoryEntity
import com.branezo.module.hotel.shop.entity.Parser
import com.branezo.module.hotel.shop.entity.WrapProductsInfo
import com.branezo.module.hotel.shop.entity.WrapSubmit
import com.branezo.module.hotel.shop.view.AddSubWidget
import com.branezo.module.hotel.shop.view.ShoppingCartView
import kotlinx.android.synthetic.main.shop_activity.*

class ShopActivity : AppCompatActivity(), AddSubWidget.OnAddOrSubListener, View.OnClickListener {


  private var mProductsAdapter: ProductsAdapter? = null
  private var mCategoryAdapter: CategoryAdapter? = null
  /**当前选中的index*/
  internal var mPositionIndex = 0
  /**productRecyclerView是否滑动*/
  internal var mProductRecyclerViewMove = false
  private var mCategoryList: MutableList<CategoryEntity>? = null
  private var mProductsInfoOriginalList: List<WrapProductsInfo>? = null
  // Category name to the index of its header row; if two headers share a name, the later index
  // wins.
  private val mCategoryPos = HashMap<String, Int>()
  // Product id to row index, so a change coming from the cart can refresh just that one row; an id
  // missing from the map gives 0.
  private val mProductIdIndexMap = SparseIntArray()
  private var mProductsLinearLayoutManager: LinearLayoutManager? = null


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.shop_activity)
    init()
  }

  private fun init() {
    this.findViewById<TextView>(R.id.search).setOnClickListener(this)
		this.findViewById<ImageView>(R.id.toolbarBack).setOnClickListener(this)
    mProductsInfoOriginalList = Parser.getCateProductList(this)
    mProductsAdapter = ProductsAdapter(mProductsInfoOriginalList)
    mProductsAdapter!!.setOnAddOrSubListener(this)
    mProductsAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A category header has no product to show.
        if (mProductsAdapter!!.data[position].productEntity == null) return
        val intent = Intent(this@ShopActivity, ProductDetailsActivity::class.java)
        // Passes the clicked adapter position together with the full adapter data, header rows
        // included.
        intent.putExtra("argument", Arg2ProductDetails(position, mProductsAdapter!!.data))
        startActivity(intent)
      }
    })
    mProductsLinearLayoutManager = LinearLayoutManager(this)
    mProductsLinearLayoutManager!!.setSmoothScrollbarEnabled(true)
    mProductsLinearLayoutManager!!.setAutoMeasureEnabled(true)
    this.productRecyclerView.setFocusableInTouchMode(false)
    this.productRecyclerView.layoutManager = mProductsLinearLayoutManager
    this.productRecyclerView.adapter = mProductsAdapter
    this.productRecyclerView.setNestedScrollingEnabled(false)
    // Rows of type TYPE_HEADER stay pinned at the top while their section scrolls.
    this.productRecyclerView.addItemDecoration(PinnedHeaderItemDecoration.Builder(WrapProductsInfo.TYPE_HEADER).create())
    this.productRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (mProductRecyclerViewMove) {
          mProductRecyclerViewMove = false
          // This is the second step of a far jump. scrollToPosition has only brought the target
          // into view, so n is its offset among the visible children. For example, target 20 with
          // first visible 15 gives child 5, and scrolling by that child's top lifts the header to
          // the top.
          val n = mPositionIndex - mProductsLinearLayoutManager!!.findFirstVisibleItemPosition()
          if (n >= 0 && n < productRecyclerView.childCount) {
            val top = mProductsLinearLayoutManager!!.getChildAt(n)?.top?:0
            productRecyclerView.scrollBy(0, top)
          }
        } else {
          // During ordinary scrolling, the first visible row decides the checked category, because
          // header rows and product rows both carry a categoryName.
          mCategoryAdapter!!.checked((mProductsAdapter!!.data[mProductsLinearLayoutManager!!.findFirstVisibleItemPosition()]).categoryName)
        }
      }
    })
    mCategoryList = ArrayList()
    // One pass fills both maps and builds the categories in header order, so category i matches
    // the i-th header.
    mProductsInfoOriginalList!!.forEachIndexed { i, it ->
      if (it.productEntity == null) {
        mCategoryPos.put(it.categoryName, i)
        mCategoryList!!.add(CategoryEntity(it.categoryName, false))
      } else {
        mProductIdIndexMap.put(it.productEntity!!.id, i)
      }
    }
    // Needs at least one header row in the list; the first category starts out checked.
    mCategoryList!![0].isChecked = true
    mCategoryAdapter = CategoryAdapter(mCategoryList)
    mCategoryAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        mCategoryAdapter!!.checked(position)
        // The !! holds because every category was added in the same loop that recorded its header
        // index.
        moveToPosition(mCategoryPos[(mCategoryAdapter!!.data[position]).categoryName]!!)
      }
    })
    this.sideMenuRecyclerView.setFocusableInTouchMode(false)
    this.sideMenuRecyclerView.layoutManager = LinearLayoutManager(this)
    this.sideMenuRecyclerView.adapter = mCategoryAdapter
    this.sideMenuRecyclerView.setNestedScrollingEnabled(false)
    this.shoppingCartView.setOnCartAddOrSubListener(object : ShoppingCartView.OnCartAddOrSubListener {
      override fun onCartAddOrSubChange(info: WrapProductsInfo, count: Int) {
        // The change came from the cart itself, so only the product row and the category count are
        // refreshed.
        updateProducts(info)
        updateCategory(info, count)
      }
    })
  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.search -> {
        val intent = Intent(this, ShopSearchActivity::class.java)
        intent.putExtra("originalDatas", WrapSubmit(mProductsAdapter!!.data))
        startActivity(intent)
      }
      R.id.toolbarBack -> this.finish()
    }
  }

  override fun onAddOrSubChange(wrapProductsInfo: WrapProductsInfo, count: Int) {
    // The row already shows its own new count, so only the cart and the category are updated.
    updateCart(wrapProductsInfo)
    updateCategory(wrapProductsInfo, count)
  }

  private fun updateCart(productsInfo: WrapProductsInfo) {
    this.shoppingCartView.update(productsInfo)
  }

  private fun updateProducts(productsInfo: WrapProductsInfo) {
    val index = mProductIdIndexMap.get(productsInfo.productEntity!!.id)
    mProductsAdapter!!.notifyItemChanged(index)
  }

  private fun updateCategory(productsInfo: WrapProductsInfo, count: Int) {
    for (i in mCategoryList!!) {
      if (i.categoryName == productsInfo.categoryName) {
        // count is added to the total, so it acts as a delta, such as +1 or -1; only the first
        // category with a matching name changes.
        i.setSelectedCount(i.selectedCount + count)
        break
      }
    }
    mCategoryAdapter!!.notifyDataSetChanged()
  }

  // Brings the row at index it to the top of the product list, with one case each for a row above,
  // inside and below the visible range.
  private fun moveToPosition(it: Int) {
    mPositionIndex = it
    val firstItem = mProductsLinearLayoutManager!!.findFirstVisibleItemPosition()
    val lastItem = mProductsLinearLayoutManager!!.findLastVisibleItemPosition()
    when {
      // A target at or above the first visible row goes to the top directly with scrollToPosition.
      it <= firstItem -> this.productRecyclerView.scrollToPosition(it)
      it <= lastItem -> {
        // The target's child index is it - firstItem. For example, first visible 3 and target 7
        // give child 4, and scrolling by that child's top aligns it with the top.
        val top = this.productRecyclerView.getChildAt(it - firstItem).top
        this.productRecyclerView.scrollBy(0, top)
      }
      else -> {
        // For a target below the view, scrollToPosition only brings it to the bottom edge. The
        // flag makes the next onScrolled call finish the alignment.
        this.productRecyclerView.scrollToPosition(it)
        mProductRecyclerViewMove = true
      }
    }
  }


}
