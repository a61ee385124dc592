/*
 * Describes the City entity to ObjectBox: ten properties, cityId as the key, names, id access and
 * the cursor factory. CityCursor caches the property ids from the static Property fields, and the
 * store reads the rest through the EntityInfo getters on __INSTANCE.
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
public final class City_ implements EntityInfo<City> {
    // Leave INSTANCE as first field so its parameterization always succeeds (no cyclic dependency)
    public static final City_ __INSTANCE = new City_();

    public static final String __DB_NAME = "City";

    /**
     * Arguments are owner, ordinal, property id, type and name, and the extra true and name mark
     * cityId as the key. Ordinals 0 to 9 follow __ALL_PROPERTIES, while property ids run out of
     * that order; for example, groupType is ordinal 3 but id 9.
     */
    public final static Property<City> cityId = new Property<>(__INSTANCE, 0, 1, long.class, "cityId", true, "cityId");
    public final static Property<City> provinceId = new Property<>(__INSTANCE, 1, 2, long.class, "provinceId");
    public final static Property<City> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<City> groupType = new Property<>(__INSTANCE, 3, 9, int.class, "groupType");
    public final static Property<City> isHaveHotel = new Property<>(__INSTANCE, 4, 10, boolean.class, "isHaveHotel");
    public final static Property<City> isHot = new Property<>(__INSTANCE, 5, 11, boolean.class, "isHot");
    public final static Property<City> pinyin = new Property<>(__INSTANCE, 6, 4, String.class, "pinyin");
    /**
     * Boxed Double lets longitude be null, which CityCursor writes as an unused slot.
     */
    public final static Property<City> longitude = new Property<>(__INSTANCE, 7, 7, Double.class, "longitude");
    public final static Property<City> latitude = new Property<>(__INSTANCE, 8, 8, Double.class, "latitude");
    public final static Property<City> areaCode = new Property<>(__INSTANCE, 9, 12, String.class, "areaCode");

    @SuppressWarnings("unchecked")
    public final static Property<City>[] __ALL_PROPERTIES = new Property[]{
            cityId,
            provinceId,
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
     * cityId, not a field named id, is the key, and CityIdGetter reads the same field.
     */
    public final static Property<City> __ID_PROPERTY = cityId;

    public Class<City> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<City> __ENTITY_CLASS = City.class;

    public Property<City>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<City> getIdProperty() {
        return __ID_PROPERTY;
    }

    public IdGetter<City> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<City> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __ENTITY_NAME = "City";

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final int __ENTITY_ID = 3;

    public int getEntityId() {
        return __ENTITY_ID;
    }

    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * getCursorFactory returns this, and its Factory builds a CityCursor for each native cursor
     * the store opens.
     */
    public static final CursorFactory<City> __CURSOR_FACTORY = new CityCursor.Factory();
    @Internal
    final static CityIdGetter __ID_GETTER = new CityIdGetter();

    @Internal
    static final class CityIdGetter implements IdGetter<City> {
        /**
         * CityCursor.getId delegates here, so both use cityId as the key.
         */
        public long getId(City object) {
            return object.getCityId();
        }
    }

}
