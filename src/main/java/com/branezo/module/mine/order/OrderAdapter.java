/*
 * Binds each OrderEntity to a row inflated from the order item layout: the row's operation view
 * receives the whole order, and the status text view gets a fixed label picked from the order's
 * status code.
 */
package com.branezo.module.mine.order;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.branezo.module.mine.R;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    public OrderAdapter(List<OrderEntity> datas) {
        super(R.layout.mine_order_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity order) {
        OrderOperationView operationView = helper.getView(R.id.orderOperationView);
        operationView.bind(order);
        // Only the five OrderStatus codes set the label; any other value leaves the text
        // untouched, so a reused row keeps what it showed before.
        switch (order.status) {
            case OrderStatus.Unpaid:
                helper.setText(R.id.orderStatus, "等待用户付款");
                break;
            case OrderStatus.NotShipped:
                helper.setText(R.id.orderStatus, "等待商家发货");
                break;
            case OrderStatus.Shipped:
                helper.setText(R.id.orderStatus, "等待用户收货");
                break;
            case OrderStatus.Succeed:
                helper.setText(R.id.orderStatus, "交易完成");
                break;
            case OrderStatus.Close:
                helper.setText(R.id.orderStatus, "交易关闭");
                break;
        }
    }
}
