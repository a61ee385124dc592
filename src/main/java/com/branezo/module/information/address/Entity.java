/*
 * Declares the item type used by the address list adapter.
 */
package com.branezo.module.information.address;

public class Entity {
}
