/*
 * Shows a minus icon, a count and a plus icon from an inflated layout; both click handlers change
 * one count field and then write it to the text.
 */
package com.branezo.module.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.branezo.module.mall.R;

public class AddSubWidget extends FrameLayout {
    private ImageView removeProduct;
    private TextView productCount;
    private ImageView addProduct;
    /**
     * Starts at 0; minus acts only from 2 upward, so at 0 or 1 a tap changes nothing.
     */
    private int mSelectedCount;
    private OnAddOrSubListener onAddOrSubListener;


    public AddSubWidget(Context context) {
        // Delegates with null attributes so both constructors share the inflation and click
        // wiring.
        this(context, null);

    }

    public AddSubWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view must come before the lookups, since findViewById searches the
        // children it just attached.
        inflate(context, R.layout.mall_product_add_sub_widget, this);
        removeProduct = (ImageView) findViewById(R.id.removeProduct);
        productCount = (TextView) findViewById(R.id.productCount);
        addProduct = (ImageView) findViewById(R.id.addProduct);

        addProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedCount++;
                productCount.setText(String.valueOf(mSelectedCount));
            }
        });
        removeProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // never go below one item
                if (mSelectedCount <= 1) {
                    return;
                }
                mSelectedCount--;
                productCount.setText(String.valueOf(mSelectedCount));
            }
        });
    }

    public interface OnAddOrSubListener {
        void onAddOrSubChange(int count);
    }
}
