/*
 * Names the integer payment kinds: room, shop, mall shopping, and wallet deposit or balance
 * top-up. SOURCE retention drops the annotation after compiling.
 */
package com.branezo.router.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PaymentType {

    //房间
    int ROOM = 0;
    //店铺
    int SHOP = 1;
    //商城购物
    int MALL_SHOP = 2;
    //钱包保证金充值
    int WALLET_CASH_PLEDGE = 10;
    //钱包余额充值
    int WALLET_RECHARGEABLE = 11;
}
