/*
 * Lists the product's content images one below another, each loaded from its URL by Glide. It
 * reads the activity's HomeViewModel and refills the adapter whenever productDetailed changes.
 */
package com.branezo.module.mall.product.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.base.BaseFragment
import com.branezo.module.mall.R

class ImageTextFragment : BaseFragment() {
    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mall_product_home_image_text_item)  {
        override fun convert(helper: BaseViewHolder?, item: String?) {
            // Assumes helper is non-null. Glide's into cancels any earlier load on the recycled
            // image view.
            Glide.with(mContext).load(item).into(helper!!.getView(R.id.imageView))
        }
    }

    private lateinit var mViewModel: HomeViewModel
    private lateinit var mAdapter: Adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.mall_product_home_image_text_fragment, container, false)
    }

    /**
     * Init runs here because activity!! and requireView need the activity attached and the view
     * created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        mViewModel = ViewModelProviders.of(activity!!).get(HomeViewModel::class.java)
        mAdapter = Adapter()
        // viewLifecycleOwner removes the observer when the view is destroyed. Null values are
        // skipped, and each product replaces the whole list with its contentImg URLs.
        mViewModel.productDetailed.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            mAdapter.setNewData(it.contentImg.map { img -> img.url })
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Turns off nested scrolling so the list does not share scroll events with an
            // enclosing scrolling parent.
            isNestedScrollingEnabled = false
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }
}
