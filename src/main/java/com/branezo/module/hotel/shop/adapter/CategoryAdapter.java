/*
 * Binds the category list, highlighting the checked entry and showing a count badge. The two
 * checked overloads rewrite every entity's checked flag and then redraw the whole list. convert
 * reads that flag and the selected count back for each row.
 */
package com.branezo.module.hotel.shop.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.CategoryEntity;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public CategoryAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.shop_products_category_item, data);
    }

    /**
     * Every entry whose name equals the argument becomes checked, so duplicate names all light up.
     * A name that matches nothing clears all of them, and a null category name on an entity
     * throws.
     */
    public void checked(String categoryName) {
        if (mData == null) return;
        for (CategoryEntity categoryEntity : mData) {
            if (categoryEntity.getCategoryName().equals(categoryName)) {
                categoryEntity.setChecked(true);
            } else {
                categoryEntity.setChecked(false);
            }
        }
        // Redraws all rows, because checking one entry also unchecks the one before it.
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0..size-1 return without changing anything, so the previous selection
     * stays in place.
     */
    public void checked(int position) {
        if (mData == null) return;
        if (position < 0 || position >= mData.size()) return;

        for (CategoryEntity categoryEntity : mData) {
            categoryEntity.setChecked(false);
        }
        mData.get(position).setChecked(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CategoryEntity item) {
        // The checked entry gets one background colour and all others get the other, so exactly
        // the flag set by checked decides the look.
        if (item.isChecked()) {
            holder.setBackgroundColor(R.id.text, Color.parseColor("#FFFFFF"));
        } else {
            holder.setBackgroundColor(R.id.text, Color.parseColor("#F4F4F4"));
        }

        holder.setText(R.id.text, item.getCategoryName());
        // Badge rule: a count of zero or less hides it, 1 to 99 shows the number, and above 99
        // shows "99+". Example: 99 shows "99" and 100 shows "99+".
        if (item.getSelectedCount() <= 0) {
            holder.setVisible(R.id.textCount, false);
        } else if (item.getSelectedCount() > 99) {
            holder.setVisible(R.id.textCount, true);
            holder.setText(R.id.textCount, "99+");
        } else {
            holder.setVisible(R.id.textCount, true);
            holder.setText(R.id.textCount, String.valueOf(item.getSelectedCount()));
        }


    }
}
