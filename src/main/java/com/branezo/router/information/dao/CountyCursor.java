/*
 * Stores County objects through a native ObjectBox cursor built by the nested Factory that County_
 * hands out. put splits each entity across two collect313311 calls, since a call holds one double
 * slot and County has two Double fields. It then writes the id from the second call back into
 * countyId.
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
public final class CountyCursor extends Cursor<County> {
    private final static County_.CountyIdGetter ID_GETTER = County_.__ID_GETTER;

    private final static int __ID_cityId = County_.cityId.id;
    private final static int __ID_name = County_.name.id;
    private final static int __ID_groupType = County_.groupType.id;
    private final static int __ID_isHaveHotel = County_.isHaveHotel.id;
    private final static int __ID_isHot = County_.isHot.id;
    private final static int __ID_pinyin = County_.pinyin.id;
    private final static int __ID_longitude = County_.longitude.id;
    private final static int __ID_latitude = County_.latitude.id;
    private final static int __ID_areaCode = County_.areaCode.id;

    public CountyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, County_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(County entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(County entity) {
        String name = entity.getName();
        // A null string or Double swaps its property id for 0, leaving that slot unwritten;
        // primitive fields are always sent.
        int __id1 = name != null ? __ID_name : 0;
        String pinyin = entity.getPinyin();
        int __id2 = pinyin != null ? __ID_pinyin : 0;
        String areaCode = entity.getAreaCode();
        int __id3 = areaCode != null ? __ID_areaCode : 0;
        Double longitude = entity.getLongitude();
        int __id4 = longitude != null ? __ID_longitude : 0;

        // Flag 1 begins the write with key 0, and its result is discarded. Here cityId is an
        // ordinary long property, not the key. Booleans become 1 or 0, and longitude takes the
        // double slot behind the empty int and float pairs.
        collect313311(this.cursor, 0, 1,
                __id1, name, __id2, pinyin, __id3, areaCode, 0, null,
                __ID_cityId, entity.getCityId(),
                __ID_groupType, entity.getGroupType(),
                __ID_isHaveHotel, entity.isHaveHotel() ? 1 : 0,
                __ID_isHot, entity.isHot() ? 1 : 0,
                0, 0, 0, 0, 0,
                0, __id4, __id4 != 0 ? longitude.doubleValue() : 0
        );
        Double latitude = entity.getLatitude();
        int __id5 = latitude != null ? __ID_latitude : 0;

        // Flag 2 finishes the write under countyId with only latitude filled. When countyId is 0
        // the store picks a new id, and setCountyId keeps it so the next put updates that row.
        long id = collect313311(this.cursor, entity.getCountyId(),
                2, 0, null, 0, null, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0,
                __id5, __id5 != 0 ? latitude.doubleValue() : 0);
        entity.setCountyId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<County> {
        @Override
        public Cursor<County> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CountyCursor(tx, cursor, boxStore);
        }
    }

}
