/*
 * Wraps one row of a sectioned product list, either a category header or a product with its
 * category name, with itemType telling which kind it is for a multi-item list adapter. The same
 * objects are passed between screens through Parcel. clone() returns a copy whose productEntity is
 * replaced by the result of ProductEntity.clone() rather than shared.
 */
package com.branezo.module.hotel.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class WrapProductsInfo implements MultiItemEntity, Cloneable, Parcelable {

    /**
     * Values for itemType: Parser builds TYPE_HEADER rows with a null productEntity and TYPE_DATA
     * rows with a product.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;

    private int itemType;
    private String categoryName;
    private ProductEntity productEntity;

    @Override
    public int getItemType() {
        return itemType;
    }

    public WrapProductsInfo(int itemType, String categoryName, ProductEntity productEntity) {
        this.itemType = itemType;
        this.categoryName = categoryName;
        this.productEntity = productEntity;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ProductEntity getProductEntity() {
        return productEntity;
    }

    public void setProductEntity(ProductEntity productEntity) {
        this.productEntity = productEntity;
    }

    @Override
    public WrapProductsInfo clone() {
        // super.clone() makes a shallow copy, so the product reference is then swapped for its own
        // clone; categoryName is a String and stays shared.
        WrapProductsInfo wrapProductsInfo = null;
        try {
            wrapProductsInfo = (WrapProductsInfo) super.clone();
            wrapProductsInfo.productEntity = this.productEntity.clone();
        } catch (CloneNotSupportedException e) {
            /* can't reach */
        }
        return wrapProductsInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.categoryName);
        // The product is written together with its class name, which is why the reading side
        // passes ProductEntity's class loader.
        dest.writeParcelable(this.productEntity, flags);
    }

    protected WrapProductsInfo(Parcel in) {
        this.itemType = in.readInt();
        this.categoryName = in.readString();
        // A null product written by writeParcelable comes back here as null.
        this.productEntity = in.readParcelable(ProductEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<WrapProductsInfo> CREATOR = new Parcelable.Creator<WrapProductsInfo>() {
        @Override
        public WrapProductsInfo createFromParcel(Parcel source) {
            return new WrapProductsInfo(source);
        }

        @Override
        public WrapProductsInfo[] newArray(int size) {
            return new WrapProductsInfo[size];
        }
    };
}
