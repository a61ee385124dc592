/*
 * Inflates the header of the product detail page and holds its image, name and ad-tip views;
 * bindData copies the product name from the given wrapper into the name view.
 */
package com.branezo.module.hotel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.ProductEntity;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;

public class TopView extends RelativeLayout {
    private ImageView image;
    private TextView tvProductName;
    private TextView tvAdTip;

    public TopView(Context context) {
        super(context);
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Passing this as the root attaches the inflated header as children, which the lookups
        // below depend on.
        inflate(getContext(), R.layout.hotel_shop_product_details_page_top, this);

        image = findViewById(R.id.productImage);
        tvProductName = findViewById(R.id.productName);
        tvAdTip = findViewById(R.id.adTip);
    }

    public void bindData(WrapProductsInfo wrapProductsInfo){
        ProductEntity productEntity = wrapProductsInfo.getProductEntity();
        tvProductName.setText(productEntity.getName());
    }
}
