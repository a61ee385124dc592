package com.branezo.module.mall

import com.billy.cc.core.component.CC
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.router.pay.AppPayFor
import com.branezo.router.pay.PaymentInfo
import com.branezo.router.pay.callPayActivity

/**
 *
 * @orderNumber: 商品订单编号
 * @des: 商品描述
 *
 */
fun callWxPay(activity: BaseActivity, amount: Float, orderNumber: String, des: String): CC =
        callPayActivity(activity, PaymentInfo(AppPayFor.MALL_SHOP, amount, Account.userId(), orderNumber, des))
