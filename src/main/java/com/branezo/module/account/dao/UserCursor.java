/*
 * ObjectBox cursor that writes User objects into the store. put reads each field. A null string,
 * date or Level gets property id 0, so that value is left out. The values go to the store in four
 * collect calls: the first is flagged PUT_FLAG_FIRST, and the last is flagged PUT_FLAG_COMPLETE,
 * carries the object's ID and returns the key. Property ids are cached from User_, and Level
 * passes through Converter. The nested Factory builds a cursor from a transaction and a native
 * handle.
 */
package com.branezo.module.account.dao;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class UserCursor extends Cursor<User> {

    /**
     * User_ exposes an instance of this as its cursor factory, which the library uses to create
     * UserCursor instances.
     */
    @Internal
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Per-cursor converter, used only for Level in put.
     */
    private final Converter LevelConverter = new Converter();

    /**
     * Shared id reader taken from User_; getId delegates to it.
     */
    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;


    /**
     * Property ids are copied from User_ once, when the class loads; __ID_IDNumber, for example,
     * is 22. The ID property has no entry, because its value goes to the closing collect call as a
     * separate argument.
     */
    private static final int __ID_LoginName = User_.LoginName.id;
    private static final int __ID_MobilePhone = User_.MobilePhone.id;
    private static final int __ID_NickName = User_.NickName.id;
    private static final int __ID_RealName = User_.RealName.id;
    private static final int __ID_Gender = User_.Gender.id;
    private static final int __ID_IDNumber = User_.IDNumber.id;
    private static final int __ID_IsIDNumberAuth = User_.IsIDNumberAuth.id;
    private static final int __ID_Birthday = User_.Birthday.id;
    private static final int __ID_Email = User_.Email.id;
    private static final int __ID_QQ = User_.QQ.id;
    private static final int __ID_AvatarPicPath = User_.AvatarPicPath.id;
    private static final int __ID_QRCodePath = User_.QRCodePath.id;
    private static final int __ID_IsFaceRecognition = User_.IsFaceRecognition.id;
    private static final int __ID_Remark = User_.Remark.id;
    private static final int __ID_LastLoginDeviceNo = User_.LastLoginDeviceNo.id;
    private static final int __ID_LastLoginTime = User_.LastLoginTime.id;
    private static final int __ID_State = User_.State.id;
    private static final int __ID_CreateTime = User_.CreateTime.id;
    private static final int __ID_IsDeleted = User_.IsDeleted.id;
    private static final int __ID_Level = User_.Level.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(User entity) {
        String LoginName = entity.getLoginName();
        // A null string sends id 0 and is left out of the put; every string, date and Level below
        // follows the same pattern.
        int __id1 = LoginName != null ? __ID_LoginName : 0;
        String MobilePhone = entity.getMobilePhone();
        int __id2 = MobilePhone != null ? __ID_MobilePhone : 0;
        String NickName = entity.getNickName();
        int __id3 = NickName != null ? __ID_NickName : 0;
        String RealName = entity.getRealName();
        int __id4 = RealName != null ? __ID_RealName : 0;

        // Opens the put with PUT_FLAG_FIRST and key 0; the real key goes only to the closing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, LoginName, __id2, MobilePhone, __id3, NickName, __id4, RealName);

        String IDNumber = entity.getIDNumber();
        int __id7 = IDNumber != null ? __ID_IDNumber : 0;
        String Email = entity.getEmail();
        int __id10 = Email != null ? __ID_Email : 0;
        String QQ = entity.getQQ();
        int __id11 = QQ != null ? __ID_QQ : 0;
        String AvatarPicPath = entity.getAvatarPicPath();
        int __id12 = AvatarPicPath != null ? __ID_AvatarPicPath : 0;

        // Middle batch; flag 0 keeps the put open.
        collect400000(cursor, 0, 0, __id7, IDNumber, __id10, Email, __id11, QQ, __id12, AvatarPicPath);

        String QRCodePath = entity.getQRCodePath();
        int __id13 = QRCodePath != null ? __ID_QRCodePath : 0;
        String Remark = entity.getRemark();
        int __id15 = Remark != null ? __ID_Remark : 0;
        String LastLoginDeviceNo = entity.getLastLoginDeviceNo();
        int __id16 = LastLoginDeviceNo != null ? __ID_LastLoginDeviceNo : 0;
        Date Birthday = entity.getBirthday();
        int __id9 = Birthday != null ? __ID_Birthday : 0;
        Date LastLoginTime = entity.getLastLoginTime();
        int __id17 = LastLoginTime != null ? __ID_LastLoginTime : 0;
        Date CreateTime = entity.getCreateTime();
        int __id19 = CreateTime != null ? __ID_CreateTime : 0;
        MemberLevel Level = entity.getLevel();
        int __id21 = Level != null ? __ID_Level : 0;

        // Dates are sent as epoch milliseconds from getTime, and Level as its ordinal through
        // Converter, so PaidMember is written as 1. Gender and State are primitive ints, so their
        // ids are always sent. The pairs of zeros fill slots that carry no property.
        collect313311(cursor, 0, 0, __id13, QRCodePath, __id15, Remark, __id16, LastLoginDeviceNo, 0, null, __id9, __id9 != 0 ? Birthday.getTime() : 0, __id17, __id17 != 0 ? LastLoginTime.getTime() : 0, __id19, __id19 != 0 ? CreateTime.getTime() : 0, __ID_Gender, entity.getGender(), __ID_State, entity.getState(), __id21, __id21 != 0 ? LevelConverter.convertToDatabaseValue(Level) : 0, 0, 0, 0, 0);
        // Closing call with PUT_FLAG_COMPLETE and the object's current ID; each boolean is sent as
        // 1 or 0. It returns the key under which the row was stored.
        long __assignedKey = collect004000(cursor, entity.getID(), PUT_FLAG_COMPLETE, __ID_IsIDNumberAuth, entity.getIsIDNumberAuth() ? 1 : 0, __ID_IsFaceRecognition, entity.getIsFaceRecognition() ? 1 : 0, __ID_IsDeleted, entity.getIsDeleted() ? 1 : 0, 0, 0);
        // The key is written back into the object, so a later put of the same object carries that
        // ID.
        entity.setID(__assignedKey);
        return __assignedKey;
    }
}
