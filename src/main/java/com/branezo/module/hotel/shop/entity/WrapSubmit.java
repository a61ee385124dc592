/*
 * Carries a list of WrapProductsInfo rows through a Parcel, using the element type's own parceling
 * and its CREATOR.
 */
package com.branezo.module.hotel.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WrapSubmit implements Parcelable {

    private List<WrapProductsInfo> wrapProductsInfos;

    public List<WrapProductsInfo> getWrapProductsInfos() {
        return wrapProductsInfos;
    }

    public void setWrapProductsInfos(List<WrapProductsInfo> wrapProductsInfos) {
        this.wrapProductsInfos = wrapProductsInfos;
    }

    public WrapSubmit(List<WrapProductsInfo> wrapProductsInfos) {
        this.wrapProductsInfos = wrapProductsInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.wrapProductsInfos);
    }

    /**
     * Leaves the list null; writeToParcel then writes a null marker, and the receiving side gets a
     * null list back.
     */
    public WrapSubmit() {
    }

    protected WrapSubmit(Parcel in) {
        // Rebuilds every element with WrapProductsInfo.CREATOR into a new ArrayList.
        this.wrapProductsInfos = in.createTypedArrayList(WrapProductsInfo.CREATOR);
    }

    public static final Parcelable.Creator<WrapSubmit> CREATOR = new Parcelable.Creator<WrapSubmit>() {
        @Override
        public WrapSubmit createFromParcel(Parcel source) {
            return new WrapSubmit(source);
        }

        @Override
        public WrapSubmit[] newArray(int size) {
            return new WrapSubmit[size];
        }
    };
}
