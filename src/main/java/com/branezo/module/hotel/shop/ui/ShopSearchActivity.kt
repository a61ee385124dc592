/*
 * Lets the user search, by product name, the product list passed in through the intent, and change
 * quantities both in the results and in the shopping cart view. The list is read once, lazily, and
 * on start the cart view is given each entry whose count is above zero. Each search filters that
 * same list off the main thread and hands the matches to one adapter, which is created on the
 * first search and reused after that. Changes flow both ways: quantity changes in the list call
 * shoppingCartView.update, and cart changes redraw the list.
 */
package com.branezo.module.hotel.shop.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding3.view.clicks
import com.renrerel.rx.autoDisposeWith
import com.renrerel.rx.RxHelper
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R
import com.branezo.module.hotel.shop.adapter.ProductsAdapter
import com.branezo.module.hotel.shop.entity.WrapProductsInfo
import com.branezo.module.hotel.shop.entity.WrapSubmit
import com.branezo.module.hotel.shop.view.AddSubWidget
import com.branezo.module.hotel.shop.view.ShoppingCartView

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.shop_products_search_activity.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class ShopSearchActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read lazily from the intent on first access. Both initCart and every search read from this
     * one list.
     */
    val originalDatas: WrapSubmit? by lazy {
        intent.getParcelableExtra<WrapSubmit>("originalDatas")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shop_products_search_activity)
        init()
        initCart()
    }

    private fun init() {
        toolbarBack.setOnClickListener(this)
        // throttleFirst keeps only the first tap in each 300 ms window, so a double tap runs a
        // single search. autoDisposeWith ties the subscription to this activity.
        textSearch.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).autoDisposeWith(this).subscribe {
            doSearch()
        }
        shoppingCartView.setOnCartAddOrSubListener(object : ShoppingCartView.OnCartAddOrSubListener {
            override fun onCartAddOrSubChange(info: WrapProductsInfo?, count: Int) {
                // Redraws every row so that quantities changed from the cart show in the results.
                // Before the first search the adapter is null, and nothing happens.
                adapter?.notifyDataSetChanged()
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.toolbarBack -> finish()
        }
    }

    // Loads the products already in the cart into the cart view
    private fun initCart() {
        // Only entries that have a productEntity and a count above zero reach the cart. The filter
        // runs on a new thread, and each surviving entry is passed to update one at a time on the
        // main thread.
        if (originalDatas?.wrapProductsInfos != null) {
            Flowable.fromIterable(originalDatas!!.wrapProductsInfos)
                    .filter { it.productEntity != null && it.productEntity!!.count > 0 }
                    .compose(RxHelper.newThread2Main())
                    .autoDisposeWith(this)
                    .subscribe {
                        shoppingCartView.update(it)
                    }
        }
    }

    /**
     * Null until the first non-empty search. setAdapter creates it then and reuses it for later
     * searches.
     */
    internal var adapter: ProductsAdapter? = null
    private fun doSearch() {
        val s = search.text.toString().trim()
        // Empty or whitespace-only input shows a toast and returns before any filtering.
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(applicationContext, "请输入商品名称", Toast.LENGTH_SHORT).show()
            return
        }
        Observable.just(originalDatas!!.wrapProductsInfos)
                .subscribeOn(Schedulers.newThread())
                .map {
                    val list = ArrayList<WrapProductsInfo>()
                    for (info in it) {
                        // Case-sensitive substring match on the trimmed query: "tea" matches
                        // "green tea" but not "Tea set". Entries without a productEntity are
                        // skipped.
                        if (info.productEntity != null && info.productEntity!!.name.contains(s)) {
                            list.add(info)
                        }
                    }
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposeWith(this)
                .subscribe { setAdapter(it) }

    }

    private fun setAdapter(wrapProductsInfos: List<WrapProductsInfo>) {
        // Only the first call sets the layout manager and registers the listeners. Later calls
        // just swap the data, so no listener is registered twice.
        if (adapter == null) {
            adapter = ProductsAdapter(wrapProductsInfos)
            adapter!!.setOnAddOrSubListener(object : AddSubWidget.OnAddOrSubListener {
                override fun onAddOrSubChange(info: WrapProductsInfo?, count: Int) {
                    shoppingCartView.update(info)
                }

            })
            adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

                }

            })
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
        } else {
            adapter!!.setNewData(wrapProductsInfos)
        }
    }


}
