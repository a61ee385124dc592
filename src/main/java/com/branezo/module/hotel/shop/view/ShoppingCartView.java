/*
 * Shows a cart bar with an item count and a total, above a bottom sheet that lists cart rows
 * through a CartAdapter. Outside callers push product changes through update, and row plus/minus
 * clicks come back through onAddOrSubChange. Both paths edit the adapter's list in place, then
 * refresh the labels and the sheet state. A dimming overlay follows the sheet's slide, and the
 * sheet callback sets and clears sheetScrolling, which the cart icon checks before toggling.
 * Quantity changes from rows and from clearing are passed on to the registered
 * OnCartAddOrSubListener.
 */
package com.branezo.module.hotel.shop.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.adapter.CartAdapter;
import com.branezo.module.hotel.shop.entity.ProductEntity;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;
import com.branezo.module.hotel.shop.entity.WrapSubmit;
import com.branezo.module.hotel.shop.ui.SubmitOrderActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description: 购物车
 */
public class ShoppingCartView extends FrameLayout implements View.OnClickListener, AddSubWidget.OnAddOrSubListener {
    /**
     * Dimming overlay behind the sheet. It is shown while the sheet slides, hidden once the sheet
     * is collapsed or hidden, and any touch on it collapses the sheet.
     */
    private View mBlackView;
    private TextView tvTotal, tvSelected;
    private ImageView imgCart;
    private TextView tvCount;
    private TextView tvCartClear;
    private RecyclerView mRecyclerView;
    private CartAdapter mAdapter;
    private OnCartAddOrSubListener onCartAddOrSubListener;
    /**
     * Drives the sheet found at car_container; it is public, so code outside this view can read or
     * set its state.
     */
    public BottomSheetBehavior behavior;
    /**
     * Set by each slide callback and cleared by each state change, so taps on the cart icon are
     * ignored while the sheet is moving.
     */
    public boolean sheetScrolling = false;

    public interface OnCartAddOrSubListener {
        void onCartAddOrSubChange(WrapProductsInfo cartIno, int change);
    }

    public ShoppingCartView(Context context) {
        super(context);

        init();
    }

    public ShoppingCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShoppingCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this. The layout is inflated with attachToRoot true so its views
     * become children of this FrameLayout, which the findViewById lookups below depend on.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart,this, true);

        mBlackView = findViewById(R.id.blackView);
        tvTotal = findViewById(R.id.tvTotal);
        tvSelected = findViewById(R.id.tvSelected);
        imgCart = findViewById(R.id.imgCart);
        tvCount = findViewById(R.id.tvCount);
        tvCartClear = findViewById(R.id.tvCartClear);
        mRecyclerView = findViewById(R.id.cartRecyclerView);

        setAdapter();

        tvCartClear.setOnClickListener(this);
        imgCart.setOnClickListener(this);
        tvSelected.setOnClickListener(this);

        behavior = BottomSheetBehavior.from(findViewById(R.id.car_container));

        // Must follow the behavior lookup above, because setBehavior registers its callback on
        // that behavior.
        setBehavior(mBlackView);
    }

    private void setAdapter() {
        // Starts with an empty mutable list; update and the removal paths edit this list in place
        // through getData, then notify the adapter.
        mAdapter = new CartAdapter(new ArrayList<WrapProductsInfo>());
        mAdapter.setOnAddOrSubListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setOnCartAddOrSubListener(OnCartAddOrSubListener l){
        this.onCartAddOrSubListener = l;
    }

    /**
     * Merges one product into the cart by comparing product ids with ==. A listed entry takes the
     * new count and is dropped when that count is 0; otherwise the wrapper is appended. For
     * example, id 7 listed with count 3 and updated to count 0 loses its row.
     */
    public void update(WrapProductsInfo wrapProductsInfo){
        List<WrapProductsInfo> data = mAdapter.getData();
        boolean isExists = false;
        for (WrapProductsInfo cartInfo : data) {
            ProductEntity productEntity = cartInfo.getProductEntity();

            if(productEntity.getId() == wrapProductsInfo.getProductEntity().getId()){
                productEntity.setCount(wrapProductsInfo.getProductEntity().getCount());
                if(productEntity.getCount() == 0){
                    data.remove(cartInfo);
                }
                isExists = true;
                // Leaving the loop right after a possible remove keeps the for-each iterator from
                // advancing over the changed list.
                break;
            }
        }
        if(!isExists) data.add(wrapProductsInfo);

        mAdapter.notifyDataSetChanged();
        updateCountAndPrice();
        updateBehavior();
    }

    private void updateBehavior(){
        if (mAdapter.getData().size() == 0) {
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }
    }

    /**
     * Recomputes count and total from the whole list each time, so every path that edits the list
     * only has to call this afterwards.
     */
    private void updateCountAndPrice(){
        List<WrapProductsInfo> data = mAdapter.getData();
        tvSelected.setEnabled(data.size() != 0);
        int count = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (WrapProductsInfo cart : data) {
            ProductEntity productEntity = cart.getProductEntity();
            count += productEntity.getCount();
            // The price passes through String.valueOf before becoming a BigDecimal, so its printed
            // decimal form is used; a price of 12.5 with count 2 adds 25.0 to the total.
            total = total.add(new BigDecimal(String.valueOf(productEntity.getPrice()))
                    .multiply(BigDecimal.valueOf(productEntity.getCount())));
        }

        // Alpha 0 hides the badge and the total but, unlike GONE, keeps their layout space.
        if(count == 0) {
            tvCount.setAlpha(0);
            tvTotal.setAlpha(0);
        }
        else {
            tvCount.setAlpha(1);
            tvTotal.setAlpha(1);
        }

        tvCount.setText(String.valueOf(count));
        // The decimal total is rendered with trailing zeros stripped: 20.0 gives "￥20", and
        // 12.50 gives "￥12.5".
        BigDecimal bigDecimal = total;
        tvTotal.setText(String.format(Locale.CHINA, "￥%s", bigDecimal.stripTrailingZeros().toPlainString()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.imgCart){
            // A tap on the cart icon does nothing while the sheet slides or while the cart is
            // empty.
            if(sheetScrolling) return;
            if(mAdapter == null || mAdapter.getData().size() == 0)
                return;
            doBehavior();
        }else if(id == R.id.tvSelected){
            // Sends the current cart list, wrapped in WrapSubmit, to SubmitOrderActivity under the
            // wrapSubmit extra.
            Intent intent = new Intent(getContext(), SubmitOrderActivity.class);
            WrapSubmit wrapSubmit = new WrapSubmit(mAdapter.getData());
            intent.putExtra("wrapSubmit", wrapSubmit);
            intent.setClass(getContext(), SubmitOrderActivity.class);
            getContext().startActivity(intent);
        } else if(id == R.id.tvCartClear){
            doClearCart();
        }
    }

    private void doBehavior(){
        if(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }else {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    private void setBehavior(View blackView){
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Each state change, including the start of dragging or settling, clears the flag;
                // onSlide sets it again on the next offset.
                sheetScrolling = false;
                if(newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN){
                    blackView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                sheetScrolling = true;
                blackView.setVisibility(View.VISIBLE);
                // slideOffset runs from 0 at collapsed to 1 at expanded, so the overlay fades in
                // as the sheet opens.
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });

        blackView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Returning true consumes the touch, so it does not reach the views under the
                // overlay.
                return true;
            }
        });
    }

    @Override
    public void onAddOrSubChange(WrapProductsInfo wrapProductsInfo, int change) {
        // A row whose count reached 0 is removed by object identity. The sheet state and totals
        // are then refreshed, and the outside listener is told last.
        if(wrapProductsInfo.getProductEntity().getCount() == 0) {
            mAdapter.getData().remove(wrapProductsInfo);
            mAdapter.notifyDataSetChanged();
        }
        updateBehavior();
        updateCountAndPrice();

        if(onCartAddOrSubListener != null)
            onCartAddOrSubListener.onCartAddOrSubChange(wrapProductsInfo, change);
    }

    private void doClearCart(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否要清空购物车？")
                .setNegativeButton("清空", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCartWithoutAsking();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    private void clearCartWithoutAsking(){
        List<WrapProductsInfo> data = mAdapter.getData();

        for (WrapProductsInfo wrapProductsInfo : data) {
            ProductEntity productEntity = wrapProductsInfo.getProductEntity();

            if(productEntity == null) continue;
            // The change is the negative of the old count, so a count of 3 is reported as -3.
            int change = 0 - productEntity.getCount();

            productEntity.setCount(0);
            if(onCartAddOrSubListener != null)
                onCartAddOrSubListener.onCartAddOrSubChange(wrapProductsInfo, change);
        }
        // The list is cleared only after the loop, because removing entries during the for-each
        // would disturb its iterator.
        data.clear();
        mAdapter.notifyDataSetChanged();
        updateCountAndPrice();
        updateBehavior();
    }

}
