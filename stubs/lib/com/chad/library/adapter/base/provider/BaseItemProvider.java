// Stand-in for BRVAH 2.x BaseItemProvider (com.chad.library.adapter.base.provider, BaseRecyclerViewAdapterHelper, not served by Maven Central).
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseViewHolder;

/** Draws the rows of one view type in a MultipleItemRvAdapter. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
