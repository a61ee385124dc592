// Stand-in for BRVAH 2.x SectionEntity (com.chad.library.adapter.base.entity, BaseRecyclerViewAdapterHelper, not served by Maven Central).
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/** A row of a section list: a header (isHeader, header text) or a content row holding t. */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
