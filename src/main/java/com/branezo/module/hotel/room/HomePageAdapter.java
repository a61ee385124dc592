/*
 * Binds each grid entity to one text cell, showing its text with its icon drawn above it.
 */
package com.branezo.module.hotel.room;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.room.bean.HomePageGridEntity;

import java.util.List;

class HomePageAdapter extends BaseQuickAdapter<HomePageGridEntity, BaseViewHolder> {
    public HomePageAdapter(@Nullable List<HomePageGridEntity> data) {
        super(R.layout.room_service_home_page_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomePageGridEntity item) {

        // Passing 0 for the start, end and bottom drawables leaves those sides empty, so the icon
        // resource sits on top only; an icon id of 0 would show no icon at all.
        final TextView view = helper.getView(R.id.tvText);
        view.setText(item.getText());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIcon(), 0, 0);
    }
}
