/*
 * Binds the product lines of an order being submitted, each showing a name, a unit price, a
 * quantity and a line total. The amounts are BigDecimal and printed with trailing zeros dropped
 * and no exponent form, and no currency sign is added here.
 */
package com.branezo.module.hotel.shop.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.ProductEntity;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class SubmitOrderAdapter extends BaseQuickAdapter<WrapProductsInfo, BaseViewHolder> {
    public SubmitOrderAdapter(@Nullable List<WrapProductsInfo> data) {
        super(R.layout.hotel_shop_submit_order_product_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WrapProductsInfo item) {
        ProductEntity productEntity = item.getProductEntity();

        helper.setText(R.id.name, productEntity.getName());
        helper.setText(R.id.price, String.format(Locale.CHINA, "%s", productEntity.getPrice().stripTrailingZeros().toPlainString()));
        // Example: a price of 2.50 with a count of 4 shows "2.5", "x 4" and a total of "10"; that
        // total is 10.00 stripped to 1E+1, which toPlainString prints as "10".
        helper.setText(R.id.count, String.format(Locale.CHINA, "x %d", productEntity.getCount()));
        helper.setText(R.id.totalPrice, String.format(Locale.CHINA, "%s", productEntity.getPrice().multiply(new BigDecimal(productEntity.getCount())).stripTrailingZeros().toPlainString()));
    }


}
