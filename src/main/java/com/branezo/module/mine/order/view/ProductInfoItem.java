/*
 * A ConstraintLayout row that inflates its own child layout when constructed and, on bind, fills
 * two text views from a Product through format string resources whose results are parsed as HTML.
 */
package com.branezo.module.mine.order.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branezo.module.mine.R;
import com.branezo.module.mine.order.entity.Product;

import java.util.Locale;

/**
 * 商品详情条目
 */
public class ProductInfoItem extends ConstraintLayout {
    private TextView tvDescribeAndSpec;
    private TextView tvPriceAndQuantity;

    public ProductInfoItem(Context context) {
        super(context);
        init();
    }

    public ProductInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Attaching to this makes the inflated views children, so findViewById on this view finds
        // them.
        inflate(getContext(), R.layout.mine_order_details_product_item, this);
    }

    public void bind(Product product) {
        // Views are looked up on the first bind and cached for later binds.
        if (tvDescribeAndSpec == null)
            tvDescribeAndSpec = findViewById(R.id.tvDescribeAndSpec);
        tvDescribeAndSpec.setText(Html.fromHtml(String.format(Locale.CHINA,
                getContext().getString(R.string.mine_order_product_describe_specification),
                product.describe,
                product.specification)));
        if (tvPriceAndQuantity == null)
            tvPriceAndQuantity = findViewById(R.id.tvPriceAndQuantity);
        // The float price and int quantity fill the resource format under Locale.CHINA, so its
        // specifiers must match a float then an int or format throws.
        tvPriceAndQuantity.setText(Html.fromHtml(String.format(Locale.CHINA,
                getContext().getString(R.string.mine_order_product_price_quantity),
                product.price,
                product.quantity)));
    }
}
