/*
 * Binds a sectioned product list of category headers and product rows. Each WrapProductsInfo
 * reports its type, which the multi-item base maps to one of two layouts, and convert sends it to
 * the matching binder. Product rows show a name, a unit price and a plus/minus widget bound with
 * the shared add/subtract listener. When a row is detached, any widget it holds has its animator
 * cleared.
 */
package com.branezo.module.hotel.shop.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;
import com.branezo.module.hotel.shop.view.AddSubWidget;

import java.util.List;
import java.util.Locale;

public class ProductsAdapter extends BaseMultiItemQuickAdapter<WrapProductsInfo, BaseViewHolder> {

    private AddSubWidget.OnAddOrSubListener onAddOrSubListener;

    public ProductsAdapter(@Nullable List<WrapProductsInfo> data) {
        super(data);
        // 1: category header, 2: product item
        addItemType(WrapProductsInfo.TYPE_HEADER, R.layout.room_service_shop_list_section);
        // Only these two types have layouts here, so an item reporting any other type has no
        // registered layout of its own.
        addItemType(WrapProductsInfo.TYPE_DATA, R.layout.shop_products_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WrapProductsInfo item) {
        // Switches on the holder's view type, which is the same type the item reported when its
        // layout was chosen.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case WrapProductsInfo.TYPE_HEADER: {
                convertHeader(helper, item);
                break;
            }
            case WrapProductsInfo.TYPE_DATA: {
                convertData(helper, item);
                break;
            }
        }

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Header rows use a different layout, so the lookup can return null; the check skips
        // clearing for any row without the widget.
        AddSubWidget addSubWidget = holder.getView(R.id.addSubWidget);
        if (addSubWidget != null) {
            addSubWidget.clearAnimator();
        }
    }

    private void convertHeader(BaseViewHolder helper, WrapProductsInfo item) {
        helper.setText(R.id.productCategory, item.getCategoryName());
    }

    private void convertData(BaseViewHolder helper, WrapProductsInfo item) {
        helper.setText(R.id.productName, item.getProductEntity().getName());
        // Example: a price of 8.00 shows as "￥8" and 8.50 as "￥8.5", because trailing zeros are
        // dropped and no exponent form is used.
        helper.setText(R.id.price, String.format(Locale.CHINA, "￥%s", item.getProductEntity().getPrice().stripTrailingZeros().toPlainString()));

        AddSubWidget addSubWidget = helper.getView(R.id.addSubWidget);
        // The first argument is true here and false in the cart adapter, so the same widget is
        // bound differently in the two lists.
        addSubWidget.bindData(true, item, onAddOrSubListener);
    }

    /**
     * Rows bound before this call keep the listener held at their bind time, as nothing is rebound
     * here.
     */
    public void setOnAddOrSubListener(AddSubWidget.OnAddOrSubListener onAddOrSubListener) {
        this.onAddOrSubListener = onAddOrSubListener;
    }
}
