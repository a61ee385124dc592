/*
 * Plus/minus counter for one product row. The add and remove buttons change mSelectedCount, copy
 * it into the bound product's count and the count label, and report +1 or -1 to the listener.
 * bindData must run before either button is clicked, because the click handlers read
 * mProductsInfo. Going from zero to one plays an animation that slides the remove button and count
 * out from the add button. Going back to zero plays the reverse only when animation was enabled in
 * bindData. Each animator is built on first use and reused afterwards.
 */
package com.branezo.module.hotel.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerel.anim.AnimationListener;
import com.renrerel.anim.ViewAnimator;
import com.branezo.module.hotel.R;
import com.branezo.module.hotel.shop.entity.WrapProductsInfo;

public class AddSubWidget extends FrameLayout {

    private ImageView removeProduct;
    private TextView productCount;
    private ImageView addProduct;

    private ViewAnimator addViewAnimator;
    private ViewAnimator subViewAnimator;

    /**
     * Gates only the reverse animation on remove; addAnim runs whenever the count goes up from
     * zero.
     */
    private boolean mAnim = false;
    private OnAddOrSubListener onAddOrSubListener;
    private WrapProductsInfo mProductsInfo;
    /**
     * Working count shown by the widget; bindData copies it from the product, and every click
     * writes it back.
     */
    private int mSelectedCount;

    public AddSubWidget(Context context) {
        this(context, null);
    }

    public AddSubWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.shop_add_sub_widget, this);
        removeProduct = findViewById(R.id.removeProduct);
        productCount = findViewById(R.id.productCount);
        addProduct = findViewById(R.id.addProduct);
        addProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From zero, reveal the hidden remove button and label before counting; for
                // example, 0 plays the animation and then becomes 1.
                if (mSelectedCount <= 0) {
                    addAnim();
                }
                mSelectedCount++;
                productCount.setText(String.valueOf(mSelectedCount));
                mProductsInfo.getProductEntity().setCount(mSelectedCount);
                if (onAddOrSubListener != null) {
                    onAddOrSubListener.onAddOrSubChange(mProductsInfo, 1);
                }
            }
        });
        removeProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zero there is nothing to remove, so no callback fires.
                if (mSelectedCount == 0) {
                    return;
                } else if (mSelectedCount == 1 && mAnim) {
                    subAnim();
                }
                mSelectedCount--;
                // When the count reaches 0, the label keeps showing 1 instead of 0.
                productCount.setText(String.valueOf(mSelectedCount == 0 ? 1 : mSelectedCount));
                mProductsInfo.getProductEntity().setCount(mSelectedCount);
                if (onAddOrSubListener != null) {
                    onAddOrSubListener.onAddOrSubChange(mProductsInfo, -1);
                }
            }
        });
    }

    /**
     * Resets the widget to the product's stored count, so a rebound row takes its state from the
     * product and not from earlier clicks. At count 0 the label and remove icon are made fully
     * transparent rather than removed, so their layout positions stay in place for the animation
     * offsets.
     */
    public void bindData(boolean anim, WrapProductsInfo wrapProductsInfo, OnAddOrSubListener onAddOrSubListener) {
        mAnim = anim;
        this.onAddOrSubListener = onAddOrSubListener;
        mProductsInfo = wrapProductsInfo;
        mSelectedCount = mProductsInfo.getProductEntity().getCount();
        if (mSelectedCount <= 0) {
            productCount.setAlpha(0f);
            removeProduct.setImageAlpha(0);
        } else {
            productCount.setText(String.valueOf(mSelectedCount));
            productCount.setAlpha(1f);
            removeProduct.setImageAlpha(255);
        }
    }

    public interface OnAddOrSubListener {
        /**
         * operate is +1 for add and -1 for remove.
         */
        void onAddOrSubChange(WrapProductsInfo wrapProductsInfo, int operate);
    }

    private void addAnim() {
        if (addViewAnimator == null) {
            // Both views start offset to the add button's left edge and move back to their own
            // place while spinning and fading in. The offsets use getLeft() values taken when the
            // animator is first built and are reused on later starts. onStart restores the icon's
            // image alpha, which bindData set to 0.
            addViewAnimator = ViewAnimator.animate(removeProduct)
                    .onStart(new AnimationListener.Start() {
                        @Override
                        public void onStart() {
                            removeProduct.setImageAlpha(255);
                        }
                    })
                    .translationX(addProduct.getLeft() - removeProduct.getLeft(), 0)
                    .rotation(360)
                    .alpha(0, 255)
                    .duration(300)
                    .interpolator(new DecelerateInterpolator())
                    .andAnimate(productCount)
                    .translationX(addProduct.getLeft() - productCount.getLeft(), 0)
                    .rotation(360)
                    .alpha(0, 255)
                    .interpolator(new DecelerateInterpolator())
                    .duration(300)
                    .start();
        } else {
            addViewAnimator.start();
        }
    }

    private void subAnim() {
        if (subViewAnimator == null) {
            // Mirror of addAnim: both views slide onto the add button, spin the other way and fade
            // out, using offsets fixed at first build.
            subViewAnimator = ViewAnimator.animate(removeProduct)
                    .translationX(0, addProduct.getLeft() - removeProduct.getLeft())
                    .rotation(-360)
                    .alpha(255, 0)
                    .duration(300)
                    .interpolator(new AccelerateInterpolator())
                    .andAnimate(productCount)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                        }
                    })
                    .translationX(0, addProduct.getLeft() - productCount.getLeft())
                    .rotation(-360)
                    .alpha(255, 0)
                    .interpolator(new AccelerateInterpolator())
                    .duration(300)
                    .start();
        } else {
            subViewAnimator.start();
        }
    }

    /**
     * Stops any count animation in progress; animators that were never built are skipped.
     */
    public void clearAnimator() {
        if (subViewAnimator != null) {
            subViewAnimator.cancel();
        }
        if (addViewAnimator != null) {
            addViewAnimator.cancel();
        }
    }
}
