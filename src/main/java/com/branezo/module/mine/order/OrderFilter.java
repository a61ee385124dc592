/*
 * Declares source-retained int constants 0 to 5 checked by lint through @IntDef; the numbering
 * differs from OrderStatus, where Succeed is 0 rather than 4.
 */
package com.branezo.module.mine.order;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({OrderFilter.All, OrderFilter.Unpaid, OrderFilter.NotShipped, OrderFilter.Shipped, OrderFilter.Succeed,
        OrderFilter.UnEvaluate})
@Retention(RetentionPolicy.SOURCE)
public @interface OrderFilter {
    int All = 0;
    int Unpaid = 1;
    int NotShipped = 2;
    int Shipped = 3;
    int Succeed = 4;
    int UnEvaluate = 5;
}
