/*
 * Shows a picture grid whose item count is one more than the stored paths; the extra trailing cell
 * is an add-picture slot with its delete icon hidden.
 */
package com.branezo.module.mine.order.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.branezo.module.mine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */
class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    private List<String> mDatas = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item layout's root layout parameters.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_order_evaluate_picture_item, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With no paths, getItemCount is 1 and position 0 equals size 0, so the single cell
        // becomes the add slot.
        if (position == mDatas.size()) {
            holder.image.setImageResource(R.drawable.mine_ic_evaluate_add_picture);
            holder.delete.setVisibility(ViewGroup.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one reserves the trailing add slot after every stored path.
        return mDatas.size() + 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.imageDelete);
        }
    }
}
