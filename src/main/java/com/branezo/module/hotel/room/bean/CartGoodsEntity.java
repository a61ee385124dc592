/*
 * Plain data holder for a product name, a float price and a count.
 */
package com.branezo.module.hotel.room.bean;

/**
 * 购物车商品实体
 */
public class CartGoodsEntity {

    private String name;

    private float price;

    private int count;


}
