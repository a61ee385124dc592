/*
 * Stores City objects through a native ObjectBox cursor created by the nested Factory, which City_
 * hands out. put spreads one entity over two collect313311 calls, because each call carries a
 * single double slot and City has two Double fields. The id returned by the second call is written
 * back into cityId.
 */
package com.branezo.router.information.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR
 */
public final class CityCursor extends Cursor<City> {
    private final static City_.CityIdGetter ID_GETTER = City_.__ID_GETTER;

    private final static int __ID_provinceId = City_.provinceId.id;
    private final static int __ID_name = City_.name.id;
    private final static int __ID_groupType = City_.groupType.id;
    private final static int __ID_isHaveHotel = City_.isHaveHotel.id;
    private final static int __ID_isHot = City_.isHot.id;
    private final static int __ID_pinyin = City_.pinyin.id;
    private final static int __ID_longitude = City_.longitude.id;
    private final static int __ID_latitude = City_.latitude.id;
    private final static int __ID_areaCode = City_.areaCode.id;

    public CityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, City_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(City entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(City entity) {
        String name = entity.getName();
        // Null strings and Doubles get property id 0 so their slots are skipped; primitives are
        // always written.
        int __id1 = name != null ? __ID_name : 0;
        String pinyin = entity.getPinyin();
        int __id2 = pinyin != null ? __ID_pinyin : 0;
        String areaCode = entity.getAreaCode();
        int __id3 = areaCode != null ? __ID_areaCode : 0;
        Double longitude = entity.getLongitude();
        int __id4 = longitude != null ? __ID_longitude : 0;

        // Flag 1 opens the write with key 0, and its return value is ignored. Booleans go in as 1
        // or 0, and longitude fills the lone double slot after the unused int and float pairs.
        collect313311(this.cursor, 0, 1,
                __id1, name, __id2, pinyin, __id3, areaCode, 0, null,
                __ID_provinceId, entity.getProvinceId(),
                __ID_groupType, entity.getGroupType(),
                __ID_isHaveHotel, entity.isHaveHotel() ? 1 : 0,
                __ID_isHot, entity.isHot() ? 1 : 0,
                0, 0, 0, 0, 0,
                0, __id4, __id4 != 0 ? longitude.doubleValue() : 0
        );

        Double latitude = entity.getLatitude();
        int __id5 = latitude != null ? __ID_latitude : 0;

        // Flag 2 completes the write under the entity's cityId and carries only latitude. A cityId
        // of 0 lets the store assign one, which setCityId then keeps so later puts update the same
        // row.
        long id = collect313311(this.cursor, entity.getCityId(),
                2, 0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __id5, __id5 != 0 ? latitude.doubleValue() : 0);
        entity.setCityId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<City> {
        @Override
        public Cursor<City> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CityCursor(tx, cursor, boxStore);
        }
    }

}
