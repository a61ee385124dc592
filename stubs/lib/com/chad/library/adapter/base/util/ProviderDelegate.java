// Stand-in for BRVAH 2.x ProviderDelegate (com.chad.library.adapter.base.util, BaseRecyclerViewAdapterHelper, not served by Maven Central).
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/** The item providers of a MultipleItemRvAdapter, by view type. */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        int viewType = provider.viewType();
        if (mItemProviders.get(viewType) != null) {
            throw new IllegalStateException("view type " + viewType + " is already registered");
        }
        mItemProviders.put(viewType, provider);
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
