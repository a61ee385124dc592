/*
 * Bottom bar for a product details page. It shows the price and either an add-to-cart label or an
 * AddSubWidget, depending on whether the bound product's count is above zero. bindData stores the
 * product and the outer listener. Clicking the label sets the count to 1 and shows the widget, and
 * the internal listener forwards each widget change outward, then switches back to the label when
 * a removal reaches zero. update() re-syncs the view after the count was changed elsewhere.
 */
package com.branezo.module.hotel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;

import java.util.Locale;

public class FloatView extends RelativeLayout {

    private TextView tvProductPrice;
    private TextView tvAdd2Cart;
    private AddSubWidget addSubWidget;

    private AddSubWidget.OnAddOrSubListener mListener;
    private WrapProductsInfo mWrapProductsInfo;

    /**
     * Sits between the widget and the caller's listener so this view can switch its own layout;
     * the caller is notified first.
     */
    private AddSubWidget.OnAddOrSubListener internalListener = new AddSubWidget.OnAddOrSubListener() {
        @Override
        public void onAddOrSubChange(WrapProductsInfo wrapProductsInfo, int operate) {
            if (mListener != null) {
                mListener.onAddOrSubChange(wrapProductsInfo, operate);
            }

            if (operate < 0) {
                if (wrapProductsInfo.getProductEntity().getCount() == 0) {
                    addSubWidget.setVisibility(GONE);
                    tvAdd2Cart.setVisibility(VISIBLE);
                }
            }
        }
    };

    public FloatView(Context context) {
        super(context);
        init();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.hotel_shop_product_details_page_float_view, this);
        tvProductPrice = this.findViewById(R.id.productPrice);
        tvAdd2Cart = this.findViewById(R.id.tvAdd2Cart);
        addSubWidget = this.findViewById(R.id.addSubWidget);
        tvAdd2Cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the count directly to 1 and reports +1 just as a widget add would, but
                // without the widget's click path.
                mWrapProductsInfo.getProductEntity().setCount(1);
                addSubWidgetBindData();
                if (mListener != null) {
                    mListener.onAddOrSubChange(mWrapProductsInfo, 1);
                }
            }
        });
    }

    public void bindData(WrapProductsInfo wrapProductsInfo, AddSubWidget.OnAddOrSubListener listener) {
        mWrapProductsInfo = wrapProductsInfo;
        mListener = listener;
        // For example, a price of 12.50 shows as ￥12.5, and 100 shows as ￥100, because
        // toPlainString avoids the 1E+2 form that stripTrailingZeros yields.
        tvProductPrice.setText(String.format(Locale.CHINA, "￥%s", wrapProductsInfo.getProductEntity().getPrice().stripTrailingZeros().toPlainString()));
        addSubWidgetBindData();
    }

    public void update() {
        addSubWidgetBindData();
    }

    private void addSubWidgetBindData() {
        // Shows the widget for a positive count, otherwise the add-to-cart label.
        if (mWrapProductsInfo.getProductEntity().getCount() > 0) {
            addSubWidget.setVisibility(VISIBLE);
            tvAdd2Cart.setVisibility(GONE);
        } else {
            addSubWidget.setVisibility(GONE);
            tvAdd2Cart.setVisibility(VISIBLE);
        }
        // Animation is off here, so removing down to zero skips subAnim, and internalListener
        // simply hides the widget.
        addSubWidget.bindData(false, mWrapProductsInfo, internalListener);
    }
}
