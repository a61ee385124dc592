/*
 * A LinearLayout that, when constructed, adds two ProductInfoItem rows bound to hard-coded
 * products; bind takes no arguments and does nothing, so the rows' content comes only from init.
 */
package com.branezo.module.mine.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.branezo.module.mine.order.entity.Product;

/**
 * 商品详情布局
 */
public class ProductLayout extends LinearLayout {
    public ProductLayout(Context context) {
        super(context);
        init();
    }

    public ProductLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ProductInfoItem productItem = new ProductInfoItem(getContext());
        // Full width with wrapped height, so each row is as tall as its text.
        productItem.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        productItem.bind(new Product("天天特价 英国进口零食go ahead酸奶乳酪水果夹心饼干 低脂低热量",
                "口味:树莓味",
                45.0f,
                1));

        ProductInfoItem productItem1 = new ProductInfoItem(getContext());
        productItem1.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        productItem1.bind(new Product("天天特价 英国进口零食go ahead酸奶乳酪水果夹心饼干 低脂低热量",
                "口味:蓝莓味",
                19.9f,
                1));

        // Children are added in this order, so the first product becomes the first child.
        addView(productItem);
        addView(productItem1);
    }

    public void bind() {

    }
}
