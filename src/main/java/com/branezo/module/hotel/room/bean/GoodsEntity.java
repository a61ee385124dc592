package com.branezo.module.hotel.room.bean;

/**
 * A product of the room-service shop, as WrapProductEntity holds it.
 */
public class GoodsEntity {
}
