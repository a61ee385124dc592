// Stand-in for BRVAH 2.x MultiItemEntity (com.chad.library.adapter.base.entity, BaseRecyclerViewAdapterHelper, not served by Maven Central).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
