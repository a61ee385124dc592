/*
 * Describes the BookingHotel entity to ObjectBox: its six properties, which one is the key, its
 * entity and database names, and how to read ids and create cursors. The static Property fields
 * supply the ids that BookingHotelCursor caches. The store reads the rest through the EntityInfo
 * getters, and MyObjectBox registers __INSTANCE with the store builder.
 */
package com.branezo.module.hotel.dao;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

/**
 * ENTITY
 */
public final class BookingHotel_ implements EntityInfo<BookingHotel> {
    // Leave INSTANCE as first field so its parameterization always succeeds (no cyclic dependency)
    public static final BookingHotel_ __INSTANCE = new BookingHotel_();

    public static final String __DB_NAME = "BookingHotel";

    /**
     * Arguments are owner, ordinal, property id, type and name, then the key flag and database
     * name. Each ordinal matches the property's position in __ALL_PROPERTIES.
     */
    public final static Property<BookingHotel> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<BookingHotel> lastHotel =
            new Property<>(__INSTANCE, 1, 2, String.class, "lastHotel");

    /**
     * Ordinal 2 but property id 7: ids follow MyObjectBox's model, where lastHotelRoomTypeId is id
     * 7, not the listing order.
     */
    public final static Property<BookingHotel> lastHotelRoomTypeId =
            new Property<>(__INSTANCE, 2, 7, long.class, "lastHotelRoomTypeId");

    public final static Property<BookingHotel> allTypeOfHotelRoom =
            new Property<>(__INSTANCE, 3, 4, String.class, "allTypeOfHotelRoom");

    public final static Property<BookingHotel> dateCheckIn =
            new Property<>(__INSTANCE, 4, 5, Date.class, "dateCheckIn");

    public final static Property<BookingHotel> dateCheckOut =
            new Property<>(__INSTANCE, 5, 6, Date.class, "dateCheckOut");

    @SuppressWarnings("unchecked")
    public final static Property<BookingHotel>[] __ALL_PROPERTIES = new Property[]{
            id,
            lastHotel,
            lastHotelRoomTypeId,
            allTypeOfHotelRoom,
            dateCheckIn,
            dateCheckOut
    };

    /**
     * The store treats id as the key property, and BookingHotelIdGetter reads the same field.
     */
    public final static Property<BookingHotel> __ID_PROPERTY = id;

    @Override
    public Class<BookingHotel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final Class<BookingHotel> __ENTITY_CLASS = BookingHotel.class;

    @Override
    public Property<BookingHotel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookingHotel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookingHotel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookingHotel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __ENTITY_NAME = "BookingHotel";

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    /**
     * Matches the entity id 10 given to BookingHotel in MyObjectBox's model.
     */
    public static final int __ENTITY_ID = 10;

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * getCursorFactory returns this, and its Factory creates a BookingHotelCursor for each native
     * cursor.
     */
    public static final CursorFactory<BookingHotel> __CURSOR_FACTORY = new BookingHotelCursor.Factory();
    @Internal
    static final BookingHotelIdGetter __ID_GETTER = new BookingHotelIdGetter();

    @Internal
    static final class BookingHotelIdGetter implements IdGetter<BookingHotel> {
        @Override
        public long getId(BookingHotel object) {
            return object.getId();
        }
    }

}
