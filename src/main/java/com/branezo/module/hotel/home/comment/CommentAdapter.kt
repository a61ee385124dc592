/*
 * Shows paged comment entries in a RecyclerView, creating every row as a ViewHolderItem. List
 * updates are diffed with a comparator that never matches two items. Rows are bound from the
 * current list, and the extra lookup on the final row drives paging.
 */
package com.branezo.module.hotel.home.comment

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.branezo.module.hotel.home.comment.api.CommentEntity

class CommentAdapter : PagedListAdapter<CommentEntity, RecyclerView.ViewHolder>(POST_COMPARATOR) {
    companion object {
        val POST_COMPARATOR = object : DiffUtil.ItemCallback<CommentEntity>() {
            override fun areContentsTheSame(
                oldItem: CommentEntity,
                newItem: CommentEntity
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: CommentEntity,
                newItem: CommentEntity
            ): Boolean {
                // Returning false for every pair makes DiffUtil treat each update as removals plus
                // insertions, so areContentsTheSame is never reached.
                return false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderItem.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolderItem -> {
                // Holders of any other type get no data, and a null entry is skipped.
                getCurrentList()?.get(position)?.let { holder.bind(it) }
            }
        }
        // Accessing the last item lets the paged list load the next page
        if (position >= 0 && position >= (getCurrentList()?.size ?: 0) - 1) {
            getItem(position)
        }
    }
}
