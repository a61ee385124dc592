/*
 * Describes the County entity to ObjectBox: ten properties with countyId as the key, entity and
 * database names, id access and the cursor factory. CountyCursor caches ids from the static
 * Property fields, and the store reads everything else through the EntityInfo getters on
 * __INSTANCE. The nested getter ties key reads to countyId.
 */
package com.branezo.router.information.dao;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ENTITY
 */
public final class County_ implements EntityInfo<County> {
    // Leave INSTANCE as first field so its parameterization always succeeds (no cyclic dependency)
    public static final County_ __INSTANCE = new County_();

    public static final String __DB_NAME = "County";

    /**
     * Arguments are owner, ordinal, property id, type and name, and the trailing true and name
     * make countyId the key. Ordinals follow __ALL_PROPERTIES from 0 to 9, but property ids do
     * not; for example, longitude is ordinal 7 with id 5.
     */
    public final static Property<County> countyId = new Property<>(__INSTANCE, 0, 1, long.class, "countyId", true, "countyId");
    /**
     * cityId here is a plain long value with no relation type, written by CountyCursor like any
     * other long.
     */
    public final static Property<County> cityId = new Property<>(__INSTANCE, 1, 2, long.class, "cityId");
    public final static Property<County> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<County> groupType = new Property<>(__INSTANCE, 3, 7, int.class, "groupType");
    public final static Property<County> isHaveHotel = new Property<>(__INSTANCE, 4, 8, boolean.class, "isHaveHotel");
    public final static Property<County> isHot = new Property<>(__INSTANCE, 5, 9, boolean.class, "isHot");
    public final static Property<County> pinyin = new Property<>(__INSTANCE, 6, 4, String.class, "pinyin");
    /**
     * Boxed Double allows a null latitude, which CountyCursor sends with property id 0.
     */
    public final static Property<County> longitude = new Property<>(__INSTANCE, 7, 5, Double.class, "longitude");
    public final static Property<County> latitude = new Property<>(__INSTANCE, 8, 6, Double.class, "latitude");
    public final static Property<County> areaCode = new Property<>(__INSTANCE, 9, 10, String.class, "areaCode");

    @SuppressWarnings("unchecked")
    public final static Property<County>[] __ALL_PROPERTIES = new Property[]{
            countyId,
            cityId,
            name,
            groupType,
            isHaveHotel,
            isHot,
            pinyin,
            longitude,
            latitude,
            areaCode
    };

    /**
     * The key is countyId, and CountyIdGetter and CountyCursor.getId read that same field.
     */
    public final static Property<County> __ID_PROPERTY = countyId;

    @Override
    public Class<County> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<County> __ENTITY_CLASS = County.class;

    @Override
    public Property<County>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<County> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<County> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<County> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __ENTITY_NAME = "County";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final int __ENTITY_ID = 1;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * getCursorFactory returns this, and the Factory opens one CountyCursor per native cursor
     * handed to it.
     */
    public static final CursorFactory<County> __CURSOR_FACTORY = new CountyCursor.Factory();
    @Internal
    static final CountyIdGetter __ID_GETTER = new CountyIdGetter();

    @Internal
    static final class CountyIdGetter implements IdGetter<County> {
        @Override
        public long getId(County object) {
            return object.getCountyId();
        }
    }

}
