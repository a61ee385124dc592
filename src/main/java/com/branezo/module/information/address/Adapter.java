/*
 * Shows a list of Entity items; BaseQuickAdapter inflates each row from address_list_item and
 * creates the holders passed to convert.
 */
package com.branezo.module.information.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.information.R;

import java.util.List;

public class Adapter extends BaseQuickAdapter<Entity, BaseViewHolder> {
    public Adapter(List<Entity> data) {
        super(R.layout.address_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Entity item) {


    }
}
