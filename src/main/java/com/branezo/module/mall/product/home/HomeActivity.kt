/*
 * Shows one product's detail screen, chosen by an ID passed in the intent, with add-to-cart,
 * open-cart, buy-now and phone-service buttons. The screen shares a HomeViewModel with its
 * fragments: onCreate hands the ID to the view model, which loads the product into
 * productDetailed. The buttons read that value when clicked and do nothing while it is still null.
 * Add-to-cart requests go into a CompositeDisposable that is cleared in onDestroy.
 */
package com.branezo.module.mall.product.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.renrerel.kotlinx.IntentExt
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mall.R
import com.branezo.module.mall.api.MallRxApi
import com.branezo.module.mall.api.entity.ParamProduct2cart
import com.branezo.module.mall.product.cart.CartActivity
import com.branezo.module.mall.product.submit.SubmitActivity
import com.branezo.view.AppToolbar
import com.yanzhenjie.permission.AndPermission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 商品详情
 */
class HomeActivity : BaseActivity() {
    companion object {
        private const val EXTRA_ID = "EXTRA_ID"

        /**
         * Starts the screen for productID. With clearTop true, any activities above an existing
         * HomeActivity in the task are closed.
         */
        fun launch(context: Context, productID: String, clearTop: Boolean = false) {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(EXTRA_ID, productID)
            if (clearTop) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    private lateinit var mViewModel: HomeViewModel
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_product_home_activity)
        init()
    }

    override fun onDestroy() {
        // Disposing pending add-to-cart calls before destroy keeps their toast and loading-dialog
        // callbacks from running on a finished screen.
        mDisposables.clear()
        super.onDestroy()
    }

    private fun init() {
        // Scoped to this activity, so ImageTextFragment gets the same instance and sees the same
        // productDetailed.
        mViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val productID = intent.getStringExtra(EXTRA_ID)
        mViewModel.setProductID(productID)

        findViewById<AppToolbar>(R.id.appToolbar).init("商品详情",
                object : AppToolbar.OnAppToolbarCallback {
                    override fun onBackClick() {
                        finish()
                    }
                })

        findViewById<TextView>(R.id.tvAdd2cart).setOnClickListener {
            val productDetailed = mViewModel.productDetailed.value ?: return@setOnClickListener
            // Adds quantity 1 for the current user. The last argument takes the checked value's
            // productPropertyID from each property and joins them with commas, skipping properties
            // with nothing checked: checked IDs "12" and "30" give "12,30". The loading dialog
            // shows on subscribe and hides on success or error.
            mDisposables.add(MallRxApi.instance()
                .add2cart(ParamProduct2cart(
                    Account.userId(),
                    productDetailed.ID,
                    1,
                    productDetailed.property.mapNotNull {
                        it.valueList.firstOrNull { it.checked }
                    }.joinToString(",") { it.productPropertyID }
                ))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog() }
                .doOnTerminate { dismissLoadingDialog() }
                .subscribe(
                    { response ->
                        if (response.result) {
                            // Only a true result gives a toast; a false result just hides the
                            // dialog.
                            toast("添加成功")
                        }
                    },
                    { toast("添加失败") }
                ))
        }
        findViewById<TextView>(R.id.shoppingCart).setOnClickListener {
            val intent = Intent()
            intent.setClass(this, CartActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvBuyNow).setOnClickListener {
            val productDetailed = mViewModel.productDetailed.value ?: return@setOnClickListener
            // Buy now skips the cart and sends only this product, converted by convert2SubmitItem,
            // to the submit screen.
            SubmitActivity.launch(this, listOf(productDetailed.convert2SubmitItem()))
        }
        findViewById<TextView>(R.id.tvService).setOnClickListener {
            // The call is placed only after CALL_PHONE is granted at runtime; a denial shows a
            // toast instead.
            AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted {
                    IntentExt.makeCall(this, "4000000000")
                }
                .onDenied {
                    toast("需要拨打电话权限！")
                }
                .start()
        }
    }
}
