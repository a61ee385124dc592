/*
 * Declares the package-private status codes that OrderAdapter switches on; source retention means
 * the annotation only guides lint and leaves nothing at runtime.
 */
package com.branezo.module.mine.order;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单状态
 * 交易关闭=-1
 * 交易完成=0
 * 等待用户付款=1
 * 等待商家发货=2
 * 等待用户收货=3
 */
@IntDef({OrderStatus.Close, OrderStatus.Succeed, OrderStatus.Unpaid, OrderStatus.NotShipped, OrderStatus.Shipped})
@Retention(RetentionPolicy.SOURCE)
@interface OrderStatus {
    int Close = -1;
    int Succeed = 0;
    int Unpaid = 1;
    int NotShipped = 2;
    int Shipped = 3;
}
