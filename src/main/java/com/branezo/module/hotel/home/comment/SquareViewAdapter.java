/*
 * Contract that supplies an item count, items and image URLs by position, and a click handler that
 * receives the view, the position and the item.
 */
package com.branezo.module.hotel.home.comment;

import android.view.View;

public interface SquareViewAdapter<T> {

    int getCount();

    T getItem(int position);

    String getImageUrl(int position);

    void onItemClick(View v, int position, T item);

}
