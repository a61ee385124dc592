package com.branezo.module.hotel.home.comment

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.branezo.module.hotel.home.comment.api.CommentEntity

/**
 * Each create() builds a new data source that shares one totalDataCount and loadError, so their
 * observers stay attached across refreshes.
 */
class DataSourceFactory(private val hotelId: Long, private val onlyPicture: Boolean) : DataSource.Factory<Int, CommentEntity>() {
    val totalDataCount: MutableLiveData<Int> = MutableLiveData()
    val loadError: MutableLiveData<Throwable> = MutableLiveData()
    override fun create(): DataSource<Int, CommentEntity> {
        return CommentDataSource(totalDataCount, loadError, hotelId, onlyPicture)
    }

}
