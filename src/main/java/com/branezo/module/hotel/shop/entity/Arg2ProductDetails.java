/*
 * Bundles a product list with the index of the product currently shown, so both can pass together
 * through an Android Parcel. writeToParcel writes the index and then the list, the Parcel
 * constructor reads them back in that same order, and CREATOR is what the platform calls to
 * rebuild an instance.
 */
package com.branezo.module.hotel.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Arg2ProductDetails implements Parcelable {

    /**
     * Position within allProducts; nothing here checks that it is in range of the list.
     */
    private int curProductIndex;

    private List<WrapProductsInfo> allProducts;

    public Arg2ProductDetails(int curProductIndex, List<WrapProductsInfo> allProducts) {
        this.curProductIndex = curProductIndex;
        this.allProducts = allProducts;
    }

    public int getCurProductIndex() {
        return curProductIndex;
    }

    public void setCurProductIndex(int curProductIndex) {
        this.curProductIndex = curProductIndex;
    }

    public List<WrapProductsInfo> getAllProducts() {
        return allProducts;
    }

    public void setAllProducts(List<WrapProductsInfo> allProducts) {
        this.allProducts = allProducts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curProductIndex);
        // Each element is written by its own writeToParcel, and a null list is written as a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(this.allProducts);
    }

    protected Arg2ProductDetails(Parcel in) {
        // Reads must follow the write order exactly: the int first, then the list.
        this.curProductIndex = in.readInt();
        this.allProducts = in.createTypedArrayList(WrapProductsInfo.CREATOR);
    }

    public static final Parcelable.Creator<Arg2ProductDetails> CREATOR = new Parcelable.Creator<Arg2ProductDetails>() {
        @Override
        public Arg2ProductDetails createFromParcel(Parcel source) {
            return new Arg2ProductDetails(source);
        }

        @Override
        public Arg2ProductDetails[] newArray(int size) {
            return new Arg2ProductDetails[size];
        }
    };
}
