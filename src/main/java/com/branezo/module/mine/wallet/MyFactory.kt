/*
 * Builds a fresh MyDataSource for the given record type on each call.
 */
package com.branezo.module.mine.wallet

import androidx.paging.DataSource

class MyFactory(private val type: Int) : DataSource.Factory<Int, WrapItem>() {


    override fun create(): DataSource<Int, WrapItem> {
        return MyDataSource(type)
    }

}
