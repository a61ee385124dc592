/*
 * Stores BookingHotel objects through a native ObjectBox cursor. The store creates it via the
 * nested Factory, which BookingHotel_ hands out; put packs one entity into a single collect313311
 * call keyed by property ids cached from BookingHotel_, then writes the assigned id back.
 */
package com.branezo.module.hotel.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

/**
 * CURSOR
 */
public final class BookingHotelCursor extends Cursor<BookingHotel> {
    private final static BookingHotel_.BookingHotelIdGetter ID_GETTER = BookingHotel_.__ID_GETTER;

    private final static int __ID_lastHotel = BookingHotel_.lastHotel.id;
    private final static int __ID_lastHotelRoomTypeId = BookingHotel_.lastHotelRoomTypeId.id;
    private final static int __ID_allTypeOfHotelRoom = BookingHotel_.allTypeOfHotelRoom.id;
    private final static int __ID_dateCheckIn = BookingHotel_.dateCheckIn.id;
    private final static int __ID_dateCheckOut = BookingHotel_.dateCheckOut.id;


    public BookingHotelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookingHotel_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BookingHotel entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BookingHotel entity) {
        String lastHotel = entity.getLastHotel();
        // A null field gets property id 0, so its slot is skipped instead of written.
        int __id1 = lastHotel != null ? __ID_lastHotel : 0;
        String allTypeOfHotelRoom = entity.getAllTypeOfHotelRoom();
        int __id2 = allTypeOfHotelRoom != null ? __ID_allTypeOfHotelRoom : 0;
        Date dateCheckIn = entity.getDateCheckIn();
        int __id3 = dateCheckIn != null ? __ID_dateCheckIn : 0;
        Date dateCheckOut = entity.getDateCheckOut();
        int __id4 = dateCheckOut != null ? __ID_dateCheckOut : 0;

        // Flag 3 marks this as both the first and the final call for the entity. Slots run three
        // strings, a byte array, three longs, then ints, a float and a double. Dates go in as
        // epoch milliseconds, and the id test keeps getTime off a null date.
        long id = collect313311(this.cursor, entity.getId(),
                3, __id1, lastHotel, __id2, allTypeOfHotelRoom, 0, null, 0, null,
                __ID_lastHotelRoomTypeId, entity.getLastHotelRoomTypeId(),
                __id3, __id3 != 0 ? dateCheckIn.getTime() : 0,
                __id4, __id4 != 0 ? dateCheckOut.getTime() : 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // With the id set, a later put of this object updates its row rather than inserting again.
        entity.setId(id);
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<BookingHotel> {
        @Override
        public Cursor<BookingHotel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookingHotelCursor(tx, cursor, boxStore);
        }
    }
}
