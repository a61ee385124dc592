/*
 * ObjectBox converter that stores a MemberLevel as its ordinal Integer and maps it back.
 */
package com.branezo.module.account.dao;

import io.objectbox.converter.PropertyConverter;

public class Converter implements PropertyConverter<MemberLevel, Integer> {

    @Override
    public MemberLevel convertToEntityProperty(Integer databaseValue) {
        // A null column reads as RegisterMember; any other value indexes the enum, so 1 gives
        // PaidMember and 3 or more throws.
        return (databaseValue == null)
                ? MemberLevel.RegisterMember
                : MemberLevel.values()[databaseValue];
    }

    @Override
    public Integer convertToDatabaseValue(MemberLevel entityProperty) {
        // Stores the ordinal, so reordering the MemberLevel constants changes the meaning of rows
        // already stored.
        return entityProperty.ordinal();
    }

}
