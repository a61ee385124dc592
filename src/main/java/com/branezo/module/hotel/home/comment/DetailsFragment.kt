/*
 * Lists one hotel's comments as a paged list, showing either all of them or only those with
 * pictures, depending on the type in its arguments. create stores the type and the hotel id, and
 * both are read lazily on first use. Once the activity exists, init gets the activity-scoped
 * ViewModel, builds a DataSourceFactory for this type and forwards the factory's total into this
 * type's ViewModel field, where the host shows it in the tab title. The same factory feeds a
 * LivePagedListBuilder whose lists go to the adapter, and load errors show a toast.
 */
package com.branezo.module.hotel.home.comment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.dip2px
import com.renrerel.kotlinx.toast
import com.renrerel.recycleview.divider.HorizontalDividerItemDecoration
import com.branezo.base.BaseFragment
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.comment.api.CommentEntity

class DetailsFragment : BaseFragment() {

    /**
     * Falls back to ALL when no arguments were set, for example when the fragment was not built
     * through create.
     */
    @Type
    private val mType: Int by lazy {
        arguments?.getInt(TYPE) ?: ALL
    }
    /**
     * Is 0 when the arguments are missing.
     */
    private val mHotelId: Long by lazy {
        arguments?.getLong(HOTEL_ID) ?: 0
    }


    private lateinit var mAdapter: CommentAdapter
    private lateinit var mViewModel: ViewModel

    /**
     * A source-only IntDef that lets lint check that callers pass ALL or ONLY_PICTURE.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ALL, ONLY_PICTURE)
    annotation class Type

    companion object {

        fun create(@Type type: Int, hotelId: Long): DetailsFragment {
            return DetailsFragment().apply {
                arguments = bundleOf(TYPE to type, HOTEL_ID to hotelId)
            }
        }

        const val ALL = 0 //所有评论

        const val ONLY_PICTURE = 1 //只显示图片

        private const val TYPE = "type"

        private const val HOTEL_ID = "hotel_id"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.hotel_comment_details_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // init runs here, after the view exists and the activity is attached, because it needs
        // both view!! and activity!!.
        init()
    }

    fun init() {
        mViewModel = ViewModelProviders.of(activity!!).get(ViewModel::class.java)
        // Only ONLY_PICTURE asks the data source for comments with pictures, and any other type
        // loads all comments.
        val dataSourceFactory = DataSourceFactory(mHotelId, mType == ONLY_PICTURE)
        dataSourceFactory.totalDataCount.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Every type other than ALL writes to the picture count.
                if (mType == ALL) {
                    mViewModel.allDatasCount.value = it
                } else {
                    mViewModel.onlyPictureDatasCount.value = it
                }
            }
        })
        // Every error that this factory's data sources post shows the same toast, and the
        // Throwable itself is not shown.
        dataSourceFactory.loadError.observe(viewLifecycleOwner, Observer { toast("加载失败") })
        initRecyclerView(dataSourceFactory)
    }

    private fun initRecyclerView(dsf: DataSourceFactory) {
        mAdapter = CommentAdapter()

        // Each new PagedList, such as the one built after a data source is replaced, is handed to
        // the adapter.
        buildPageList(dsf).observe(viewLifecycleOwner, Observer {
            mAdapter.submitList(it)
        })

        //        获取view一定要加!!，而且在activityCreate生命周期之后才能获取view
        val commentRecyclerView = view!!.findViewById<RecyclerView>(R.id.commentRecyclerView)

        commentRecyclerView.layoutManager = LinearLayoutManager(commentRecyclerView.context)
        commentRecyclerView.adapter = mAdapter
        commentRecyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(commentRecyclerView.context).size(commentRecyclerView.dip2px(10)).color(Color.parseColor("#eeeeee")).build())
    }

    private fun buildPageList(dsf: DataSourceFactory): LiveData<PagedList<CommentEntity>> {
        // Pages hold two items with a first-load hint of two, and the next page is requested once
        // scrolling comes within two items of the loaded end.
        val config = PagedList.Config.Builder().setPageSize(2).setInitialLoadSizeHint(2).setPrefetchDistance(2).build()
        return LivePagedListBuilder(dsf, config).build()
    }

}
