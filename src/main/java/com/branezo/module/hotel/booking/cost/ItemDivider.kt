/*
 * A divider row that carries no data, tagged with the Divider code.
 */
package com.branezo.module.hotel.booking.cost

class ItemDivider : Item(Item.Divider) {
}
