/*
 * Shows one product's detail page, picked by index from the product list passed in the intent. The
 * product is bound to a TopView and to two FloatView instances, one floating and one in the
 * content. The listeners on both FloatViews and on the ShoppingCartView refresh one another, so a
 * count change made anywhere is shown in all three. App-bar offset fades in the toolbar and title,
 * and content scrolling swaps which FloatView is visible. At start, every passed product with a
 * count above zero is fed into the cart view through an Rx stream that autoDisposeWith ties to
 * this activity.
 */
package com.branezo.module.hotel.shop.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.renrerel.rx.autoDisposeWith
import com.renrerel.rx.RxHelper
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.shop.entity.Arg2ProductDetails
import com.branezo.module.hotel.shop.entity.WrapProductsInfo
import com.branezo.module.hotel.shop.view.AddSubWidget
import com.branezo.module.hotel.shop.view.FloatView
import com.branezo.module.hotel.shop.view.ShoppingCartView
import com.branezo.module.hotel.shop.view.TopView

import io.reactivex.Flowable

class ProductDetailsActivity : BaseActivity(), View.OnClickListener {
    private var mMaskColor: Int = 0
    private var mMaskTextColor: Int = 0

    /**
     * Lazily read from the "argument" extra; it is null when the extra is absent, but initView
     * dereferences it with !!, so the page cannot open without it.
     */
    val argument: Arg2ProductDetails? by lazy {
        intent.getParcelableExtra<Arg2ProductDetails>("argument")
    }

    private var mcurProduct: WrapProductsInfo? = null

    private val mProductIdIndexMap = SparseIntArray()
    private var sv_root: NestedScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_shop_product_details_page)
        mMaskColor = resources.getColor(R.color.base_toolbar_bg_color)
        mMaskTextColor = resources.getColor(R.color.base_toolbar_title_text_color)
        sv_root = findViewById<View>(R.id.svRoot) as NestedScrollView
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.toolbarBack).setOnClickListener(this)
        // Requires curProductIndex to be a valid index into allProducts, otherwise this throws
        // before any view is bound.
        mcurProduct = argument!!.allProducts[argument!!.curProductIndex]

        findViewById<AppBarLayout>(R.id.appBarLayout)
                .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                    val absV = Math.abs(verticalOffset)
                    //总滚动范围
                    val totalScrollRange = appBarLayout.totalScrollRange
                    // Alpha grows linearly with collapse: with totalScrollRange 300 and
                    // verticalOffset -150 it is 150*255/300 = 127, and at full collapse it reaches
                    // 255.
                    val malV = absV * 255 / totalScrollRange
                    // Only the alpha changes; the red, green and blue parts of the resource color
                    // are kept.
                    findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.argb(malV, Color.red(mMaskColor), Color.green(mMaskColor), Color.blue(mMaskColor)))
                    findViewById<TextView>(R.id.tvTitle).setTextColor(Color.argb(malV, Color.red(mMaskTextColor), Color.green(mMaskTextColor), Color.blue(mMaskTextColor)))
                })

        sv_root!!.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY < 0) {
                return@setOnScrollChangeListener
            }
            // Any scroll past the top shows floatView and hides floatContent as INVISIBLE, which
            // keeps its layout space; at scrollY 0 the two swap back.
            findViewById<FloatView>(R.id.floatView).visibility = if (scrollY > 0) View.VISIBLE else View.GONE
            findViewById<FloatView>(R.id.floatContent).visibility = if (scrollY > 0) View.INVISIBLE else View.VISIBLE
        }

        // Each FloatView's callback refreshes the other FloatView and the cart, so both stay in
        // step whichever one the user changes.
        findViewById<FloatView>(R.id.floatView).bindData(mcurProduct, object : AddSubWidget.OnAddOrSubListener {
            override fun onAddOrSubChange(info: WrapProductsInfo?, count: Int) {
                findViewById<FloatView>(R.id.floatContent).update()
                findViewById<ShoppingCartView>(R.id.shoppingCartView).update(info)
            }
        })

        findViewById<FloatView>(R.id.floatContent).bindData(mcurProduct, object : AddSubWidget.OnAddOrSubListener {
            override fun onAddOrSubChange(info: WrapProductsInfo?, count: Int) {
                findViewById<FloatView>(R.id.floatView).update()
                findViewById<ShoppingCartView>(R.id.shoppingCartView).update(info)
            }
        })

        findViewById<TopView>(R.id.topView).bindData(mcurProduct)

        initCartView()
    }

    private fun initCartView() {
        findViewById<ShoppingCartView>(R.id.shoppingCartView)
                .setOnCartAddOrSubListener(object : ShoppingCartView.OnCartAddOrSubListener {
                    override fun onCartAddOrSubChange(info: WrapProductsInfo?, count: Int) {
                        Log.e("HotelOrder", "" + count)
                        // Float views refresh only when the cart change concerns the displayed
                        // product, matched by productEntity id; a null info or entity here throws.
                        if (info!!.productEntity!!.id == mcurProduct!!.productEntity!!.id) {
                            findViewById<FloatView>(R.id.floatContent).update()
                            findViewById<FloatView>(R.id.floatView).update()
                        }
                    }

                })

        //获取已经加入购物车中的数据 初始化数据
        if (argument != null && argument!!.allProducts != null) {
            // A product whose productEntity or count is null is treated as count 0 and skipped;
            // each remaining product updates the cart view separately.
            Flowable.fromIterable(argument!!.allProducts)
                    .filter { productsInfo: WrapProductsInfo ->
                        return@filter productsInfo.productEntity?.count ?: 0 > 0
                    }
                    .compose(RxHelper.newThread2Main())
                    .autoDisposeWith(this)
                    .subscribe {
                        findViewById<ShoppingCartView>(R.id.shoppingCartView).update(it)
                    }
        }
    }

    override fun onClick(v: View?) {
        // Only the toolbar back button is handled; it closes the page.
        if (v?.id == R.id.toolbarBack) finish()
    }
}
