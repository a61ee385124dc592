/*
 * A card's discount and discounted price, keyed by card code and name.
 */
package com.branezo.common.dao.hotel

data class VIPPrice(val cardCode: String, val cardName: String, val discount: Float, val discountPrice: Float)
