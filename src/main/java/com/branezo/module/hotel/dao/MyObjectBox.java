/*
 * getModel encodes the single BookingHotel entity as model bytes, and builder wraps them in a
 * BoxStoreBuilder with BookingHotel_ registered. The returned builder is not yet built.
 */
package com.branezo.module.hotel.dao;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Builds the ObjectBox store with the model of the hotel entities.
 */
public class MyObjectBox {
    
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each pair is an id and a uid. The entity id here and BookingHotel_.__ENTITY_ID both read
        // 10.
        modelBuilder.lastEntityId(10, 8086993150490734728L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(4, 2925548882352117254L);
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookingHotel");
        // Property ids 1, 2, 7, 4, 5 and 6 below match the ids in BookingHotel_'s Property fields,
        // and lastPropertyId names 7, the highest.
        entityBuilder.id(10, 8086993150490734728L).lastPropertyId(7, 6158912735069243294L);
        entityBuilder.property("id", 6 /* Long */).id(1, 6429461739989471031L).flags(5);
        entityBuilder.property("lastHotel", 9 /* String */).id(2, 7263756704603420397L);
        entityBuilder.property("lastHotelRoomTypeId", 6 /* Long */).id(7, 6158912735069243294L).flags(4);
        entityBuilder.property("allTypeOfHotelRoom", 9 /* String */).id(4, 7087962768248500498L);
        entityBuilder.property("dateCheckIn", 10 /* Date */).id(5, 2581759879816333L);
        entityBuilder.property("dateCheckOut", 10 /* Date */).id(6, 7761096473228856670L);
        entityBuilder.entityDone();
        return modelBuilder.build();
    }
    
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BookingHotel_.__INSTANCE);
        return builder;
    }
}
