/*
 * The placeholder row shown when the first page has no records.
 */
package com.branezo.module.mine.wallet

class WrapEmpty : WrapItem(TYPE_EMPTY)
