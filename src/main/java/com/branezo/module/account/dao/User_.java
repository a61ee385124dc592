/*
 * Static ObjectBox metadata for User: a Property for each of its 21 fields, the list of all of
 * them, the id property, an id reader, the cursor factory, and name and entity-id constants
 * returned by the EntityInfo getters. UserCursor reads its property ids from here, and those ids
 * match the schema in MyObjectBox. All of it is built when the class loads, and every Property
 * shares __INSTANCE.
 */
package com.branezo.module.account.dao;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class User_ implements EntityInfo<User> {

    /**
     * Must stay the first static field. Static initializers run in textual order, and each
     * Property below receives __INSTANCE, which would still be null if it were declared later.
     */
    public static final User_ __INSTANCE = new User_();

    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the model property
     * id; true marks this as the id property, stored under the name ID.
     */
    public static final Property<User> ID = new Property<>(__INSTANCE, 0, 1, long.class, "ID", true, "ID");

    public static final Property<User> LoginName = new Property<>(__INSTANCE, 1, 2, String.class, "LoginName");

    public static final Property<User> MobilePhone = new Property<>(__INSTANCE, 2, 3, String.class, "MobilePhone");

    public static final Property<User> NickName = new Property<>(__INSTANCE, 3, 4, String.class, "NickName");

    public static final Property<User> RealName = new Property<>(__INSTANCE, 4, 5, String.class, "RealName");

    public static final Property<User> Gender = new Property<>(__INSTANCE, 5, 6, int.class, "Gender");

    /**
     * Model property id 22, matching MyObjectBox and UserCursor's __ID_IDNumber.
     */
    public static final Property<User> IDNumber = new Property<>(__INSTANCE, 6, 22, String.class, "IDNumber");

    public static final Property<User> IsIDNumberAuth = new Property<>(__INSTANCE, 7, 8, boolean.class, "IsIDNumberAuth");

    public static final Property<User> Birthday = new Property<>(__INSTANCE, 8, 9, Date.class, "Birthday");

    public static final Property<User> Email = new Property<>(__INSTANCE, 9, 10, String.class, "Email");

    public static final Property<User> QQ = new Property<>(__INSTANCE, 10, 11, String.class, "QQ");

    public static final Property<User> AvatarPicPath = new Property<>(__INSTANCE, 11, 12, String.class, "AvatarPicPath");

    public static final Property<User> QRCodePath = new Property<>(__INSTANCE, 12, 13, String.class, "QRCodePath");

    public static final Property<User> IsFaceRecognition = new Property<>(__INSTANCE, 13, 14, boolean.class, "IsFaceRecognition");

    public static final Property<User> Remark = new Property<>(__INSTANCE, 14, 15, String.class, "Remark");

    public static final Property<User> LastLoginDeviceNo = new Property<>(__INSTANCE, 15, 16, String.class, "LastLoginDeviceNo");

    public static final Property<User> LastLoginTime = new Property<>(__INSTANCE, 16, 17, Date.class, "LastLoginTime");

    public static final Property<User> State = new Property<>(__INSTANCE, 17, 18, int.class, "State");

    public static final Property<User> CreateTime = new Property<>(__INSTANCE, 18, 19, Date.class, "CreateTime");

    public static final Property<User> IsDeleted = new Property<>(__INSTANCE, 19, 20, boolean.class, "IsDeleted");

    /**
     * Stored as an int while the User field is a MemberLevel; Converter maps the enum to its
     * ordinal on write and back on read.
     */
    public static final Property<User> Level = new Property<>(__INSTANCE, 20, 21, int.class, "Level", false, "Level", Converter.class, MemberLevel.class);

    /**
     * The order follows each Property's second argument, 0 through 20.
     */
    public static final Property<User>[] __ALL_PROPERTIES = new Property[] {
            ID,
            LoginName,
            MobilePhone,
            NickName,
            RealName,
            Gender,
            IDNumber,
            IsIDNumberAuth,
            Birthday,
            Email,
            QQ,
            AvatarPicPath,
            QRCodePath,
            IsFaceRecognition,
            Remark,
            LastLoginDeviceNo,
            LastLoginTime,
            State,
            CreateTime,
            IsDeleted,
            Level
    };

    /**
     * The same object as ID, used by getIdProperty.
     */
    public static final Property<User> __ID_PROPERTY = ID;

    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();

    @Internal
    static final class UserIdGetter implements IdGetter<User> {
        /**
         * Returns the entity's ID field; UserCursor.getId goes through this same instance.
         */
        public long getId(User object) {
            return object.getID();
        }
    }

    @Internal
    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    /**
     * The getters return the constants at the end of the class. Each is set during class
     * initialization, before any getter on __INSTANCE can be called.
     */
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public String getDbName() {
        return __DB_NAME;
    }
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public Property<User> getIdProperty() {
        return __ID_PROPERTY;
    }

    public Property<User>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final String __DB_NAME = "User";

    /**
     * Entity id 2, matching the User entity id in MyObjectBox's model.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "User";

    public static final Class<User> __ENTITY_CLASS = User.class;

}
