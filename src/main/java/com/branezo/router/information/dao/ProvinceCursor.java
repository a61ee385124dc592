/*
 * Writes Province objects into the store through the native cursor handle inherited from Cursor.
 * The static property ids are read from Province_, so they match the model. put reads every getter
 * and hands all values to one collect313311 call. The nested Factory is the object Province_
 * exposes as __CURSOR_FACTORY, which lets the store create this cursor for a transaction.
 */
package com.branezo.router.information.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class ProvinceCursor extends Cursor<Province> {
    /**
     * Reads provinceId, the key used both by getId and by the store.
     */
    private static final Province_.ProvinceIdGetter ID_GETTER = Province_.__ID_GETTER;
    private static final int __ID_version = Province_.version.id;
    private static final int __ID_name = Province_.name.id;
    private static final int __ID_groupType = Province_.groupType.id;
    private static final int __ID_isHaveHotel = Province_.isHaveHotel.id;
    private static final int __ID_isHot = Province_.isHot.id;
    private static final int __ID_pinyin = Province_.pinyin.id;
    private static final int __ID_areaCode = Province_.areaCode.id;

    @Override
    public final long getId(Province entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 保存实体，并将返回的ID回写到实体。
     */
    @Override
    public final long put(Province entity) {
        String name = entity.getName();
        // A null string is sent with id 0, so the native call skips that field instead of storing
        // a value. For example, a null pinyin makes __id5 zero.
        int __id2 = name != null ? __ID_name : 0;
        String pinyin = entity.getPinyin();
        int __id5 = pinyin != null ? __ID_pinyin : 0;
        String areaCode = entity.getAreaCode();
        int __id10 = areaCode != null ? __ID_areaCode : 0;

        // provinceId travels as the key. Unused slots are padded with 0 and null, and both
        // booleans are sent as 1 or 0. The returned id is written back so a newly stored province
        // learns its assigned key.
        long id = collect313311(this.cursor, entity.getProvinceId(), 3, __id2, name, __id5, pinyin, __id10, areaCode, 0, null, __ID_version, entity.getVersion(), __ID_groupType, entity.getGroupType(), __ID_isHaveHotel, entity.isHaveHotel() ? 1L : 0L, __ID_isHot, entity.isHot() ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setProvinceId(id);

        return id;
    }

    public ProvinceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Province_.__INSTANCE, boxStore);
    }

    @Internal
    static final class Factory implements CursorFactory<Province> {
        /**
         * Binds the transaction and native handle to a new cursor; the store calls this through
         * Province_.getCursorFactory.
         */
        public Cursor<Province> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ProvinceCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
