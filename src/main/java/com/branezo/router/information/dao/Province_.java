/*
 * Describes the Province entity to ObjectBox: its name, entity id 2, Java class, key property,
 * full property list, how to read its key and how to build its cursor. Each getter simply returns
 * one of the static fields. __INSTANCE is created before the Property fields that take it as
 * owner; if it were declared later, they would receive null. In each Property, the first number is
 * its position in __ALL_PROPERTIES and the second is its model id from MyObjectBox. For example,
 * version is position 1 and id 4.
 */
package com.branezo.router.information.dao;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Province_ implements EntityInfo<Province> {
    /**
     * Matches the name passed to modelBuilder.entity in MyObjectBox.
     */
    public static final String __DB_NAME = "Province";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "Province";

    public static final Class<Province> __ENTITY_CLASS = Province.class;

    public static final CursorFactory<Province> __CURSOR_FACTORY = new ProvinceCursor.Factory();
    @Internal
    static final ProvinceIdGetter __ID_GETTER = new ProvinceIdGetter();

    public final static Province_ __INSTANCE = new Province_();

    /**
     * The true flag marks this as the id property. Position 0 and model id 1 agree with
     * MyObjectBox's provinceId entry.
     */
    public final static Property<Province> provinceId = new Property<Province>(__INSTANCE, 0, 1, long.class, "provinceId", true, "provinceId");

    public final static Property<Province> version = new Property<Province>(__INSTANCE, 1, 4, int.class, "version");

    public final static Property<Province> name = new Property<Province>(__INSTANCE, 2, 2, String.class, "name");

    public final static Property<Province> groupType = new Property<Province>(__INSTANCE, 3, 5, int.class, "groupType");

    public final static Property<Province> isHaveHotel = new Property<Province>(__INSTANCE, 4, 6, boolean.class, "isHaveHotel");

    public final static Property<Province> isHot = new Property<Province>(__INSTANCE, 5, 7, boolean.class, "isHot");

    public final static Property<Province> pinyin = new Property<Province>(__INSTANCE, 6, 3, String.class, "pinyin");

    public final static Property<Province> areaCode = new Property<Province>(__INSTANCE, 7, 8, String.class, "areaCode");

    /**
     * Ordered by position, 0 to 7, not by model id; pinyin sits at position 6 although its model
     * id is 3.
     */
    public final static Property<Province>[] __ALL_PROPERTIES = new Property[]{provinceId, version, name, groupType, isHaveHotel, isHot, pinyin, areaCode};

    public final static Property<Province> __ID_PROPERTY = provinceId;

    @Override
    public Class<Province> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<Province>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.Property<Province> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Province> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Province> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Internal
    static final class ProvinceIdGetter implements IdGetter<Province> {
        /**
         * ProvinceCursor reads the key through this same getter, and its put overwrites the key
         * with the stored id.
         */
        public long getId(Province object) {
            return object.getProvinceId();
        }
    }
}
