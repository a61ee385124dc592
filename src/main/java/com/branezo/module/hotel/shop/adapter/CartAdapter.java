/*
 * Binds cart rows, each showing a product's name, its line total and a plus/minus widget. The line
 * total is the unit price times the count, computed with BigDecimal so that no float rounding
 * creeps in. The add/subtract listener set on the adapter is passed to each row's widget at bind
 * time. When a row leaves the window, its widget's animator is cleared.
 */
package com.branezo.module.hotel.shop.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;
import com.branezo.module.hotel.shop.view.AddSubWidget;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class CartAdapter extends BaseQuickAdapter<WrapProductsInfo, BaseViewHolder> {
    /**
     * Read only in convert, so rows already bound keep whatever value was set before they bound;
     * the setter does not rebind them.
     */
    private AddSubWidget.OnAddOrSubListener onAddOrSubListener;

    public CartAdapter(@Nullable List<WrapProductsInfo> data) {
        super(R.layout.shop_cart_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WrapProductsInfo item) {
        int count = item.getProductEntity().getCount();

        BigDecimal productPrice = item.getProductEntity().getPrice();
        BigDecimal countBigDecimal = new BigDecimal(count);
        BigDecimal productTotalPrice = productPrice.multiply(countBigDecimal);

        holder.setText(R.id.productName, item.getProductEntity().getName());
        // stripTrailingZeros with toPlainString drops needless zeros without scientific notation.
        // Example: 12.50 times 3 gives 37.50 and shows "￥37.5", while a total of 100 shows "100"
        // and not "1E+2".
        holder.setText(R.id.productTotalPrice, String.format(Locale.CHINA, "￥%s", productTotalPrice.stripTrailingZeros().toPlainString()));

        AddSubWidget addSubWidget = holder.getView(R.id.addSubWidget);
        addSubWidget.bindData(false, item, onAddOrSubListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The null check guards a lookup that returns null when the row layout has no view with
        // this id.
        AddSubWidget addSubWidget = holder.getView(R.id.addSubWidget);
        if (addSubWidget != null) {
            addSubWidget.clearAnimator();
        }
    }

    public void setOnAddOrSubListener(AddSubWidget.OnAddOrSubListener onAddOrSubListener) {
        this.onAddOrSubListener = onAddOrSubListener;
    }
}
