/*
 * A mutable bean for a shop product and its cart count, copyable by clone and passable between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in the
 * same order: id, name, price, count. They must stay in step, because a Parcel is read back by
 * position.
 */
package com.branezo.module.hotel.shop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * A product of the room-service shop and the count of it in the cart.
 */
public class ProductEntity implements Cloneable, Parcelable {
    private int id;
    private String name;
    /**
     * BigDecimal keeps prices exact. For example, 0.1 plus 0.2 equals exactly 0.3, which a double
     * does not give.
     */
    private BigDecimal price;
    private int count;

    public ProductEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public ProductEntity clone() throws CloneNotSupportedException {
        // A shallow copy: the copy shares the same name and price objects. Both are immutable, so
        // changing the copy's count leaves the original alone.
        return (ProductEntity) super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        // BigDecimal has no typed Parcel writer, so it goes through Java serialization. A null
        // price is written and read back as null.
        dest.writeSerializable(price);
        dest.writeInt(count);
    }

    protected ProductEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = (BigDecimal) in.readSerializable();
        count = in.readInt();
    }

    /**
     * Android looks up this field to rebuild the object from a Parcel.
     */
    public static final Creator<ProductEntity> CREATOR = new Creator<ProductEntity>() {
        @Override
        public ProductEntity createFromParcel(Parcel source) {
            return new ProductEntity(source);
        }

        @Override
        public ProductEntity[] newArray(int size) {
            return new ProductEntity[size];
        }
    };
}
