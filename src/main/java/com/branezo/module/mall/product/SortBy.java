/*
 * Holds integer codes 1 to 6 for product sort orders; source retention keeps the annotation out of
 * compiled classes.
 */
package com.branezo.module.mall.product;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SortBy {
    int Comprehensive = 1;//综合排序
    int PriceAscending = 2;//价格由低到高
    int PriceDescending = 3;//价格由高到低
    int Sales = 4;//销量
    int NewProduct = 5;//新品
    int Discounts = 6;//优惠
}
