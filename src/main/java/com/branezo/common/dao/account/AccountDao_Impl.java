/*
 * Stores and reads the signed-in account with Room over SQLite. A User table holds full profiles,
 * and a LoginUser table pairs a tableId with a userId to mark who is logged in. Each write method
 * runs its statement inside its own transaction. The insert, update and logout statements are
 * built once in the constructor and reused. The three read methods all resolve the current user
 * the same way: they take the LoginUser row with the smallest tableId and fetch the User row whose
 * ID matches. observeUser wraps that lookup in LiveData, which re-runs it whenever either table
 * changes.
 */
package com.branezo.common.dao.account;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branezo.common.dao.DateConverter;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Implements the abstract queries of AccountDao against the RoomDatabase passed in. Every User
 * column written here is read back by name in getUser and observeUser, so the column lists, the
 * bind indices and the User constructor order must all change together.
 */
@SuppressWarnings("unchecked")
public final class AccountDao_Impl extends AccountDao {
  /**
   * Turns Date fields into nullable Long timestamps when writing and back into Date when reading.
   * Birthday, LastLoginTime and CreateTime all go through this converter.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * Maps MemberLevel to the integer stored in the Level column and back. toInteger on write and
   * toMemberLevel on read must stay inverse, or a saved level comes back as a different one.
   */
  private final MemberLevelConverter __memberLevelConverter = new MemberLevelConverter();

  /**
   * The database every statement, transaction and invalidation tracker in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Writes one LoginUser row; used by insertLoginUser.
   */
  private final EntityInsertionAdapter<LoginUser> __insertionAdapterOfLoginUser;

  /**
   * Writes a whole User row, replacing any clashing row; used by insertUser.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Rewrites an existing User row matched by ID; used by updateUser.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Compiled once and shared, so repeated logouts reuse the same statement instead of preparing it
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfLogout;

  /**
   * Only builds the adapters and the shared statement. No SQL runs until a DAO method is called.
   */
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginUser = new EntityInsertionAdapter<LoginUser>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is deleted and the new
        // one inserted in its place, so the insert does not fail.
        return "INSERT OR REPLACE INTO `LoginUser`(`tableId`,`userId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUser value) {
        // Indices 1 and 2 follow the column order tableId, userId in the query above.
        stmt.bindLong(1, value.getTableId());
        stmt.bindLong(2, value.getUserId());
      }
    };
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Twenty-five placeholders, one per column in the listed order. The bind method below
        // fills them by position, so inserting a column means renumbering every later bind.
        return "INSERT OR REPLACE INTO `User`(`ID`,`LoginName`,`MobilePhone`,`NickName`,`RealName`,`Gender`,`IDNumber`,`IsIDNumberAuth`,`Birthday`,`Email`,`QQ`,`AvatarPicPath`,`QRCodePath`,`IsFaceRecognition`,`Remark`,`LastLoginDeviceNo`,`LastLoginTime`,`State`,`CreateTime`,`IsDeleted`,`Level`,`IsInternalStaff`,`InviterCode`,`CityID`,`CityName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // ID is a primitive long and is always bound. Each nullable String or Long after it goes
        // through an explicit bindNull branch, because bindString and bindLong need a non-null
        // value.
        stmt.bindLong(1, value.getID());
        if (value.getLoginName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginName());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobilePhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRealName());
        }
        // Gender is a primitive int and is stored as a number with no null case.
        stmt.bindLong(6, value.getGender());
        if (value.getIDNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIDNumber());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers treat any non-zero value as true.
        _tmp = value.getIsIDNumberAuth() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1;
        // The converter decides the timestamp. When it returns null, the column gets SQL NULL
        // rather than a number, and the reader restores it to null.
        _tmp_1 = __dateConverter.toTimestamp(value.getBirthday());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getQQ() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQQ());
        }
        if (value.getAvatarPicPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarPicPath());
        }
        if (value.getQRCodePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQRCodePath());
        }
        final int _tmp_2;
        _tmp_2 = value.getIsFaceRecognition() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        if (value.getRemark() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemark());
        }
        if (value.getLastLoginDeviceNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastLoginDeviceNo());
        }
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toTimestamp(value.getLastLoginTime());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        // State is a primitive int and is bound directly, like Gender.
        stmt.bindLong(18, value.getState());
        final Long _tmp_4;
        _tmp_4 = __dateConverter.toTimestamp(value.getCreateTime());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getIsDeleted() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        // Level has no null branch. The converter's int result is bound as-is. For example, if it
        // maps a level to 2, the column holds 2, and toMemberLevel(2) must give that level back.
        stmt.bindLong(21, __memberLevelConverter.toInteger(value.getLevel()));
        final int _tmp_6;
        _tmp_6 = value.getIsInternalStaff() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        if (value.getInviterCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getInviterCode());
        }
        // CityID is a boxed Long, so unlike ID it can be absent and is stored as NULL.
        if (value.getCityID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCityID());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCityName());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash fail this statement instead of replacing rows. The
        // WHERE clause matches the old row by ID, which is bound a second time as parameter 26.
        return "UPDATE OR ABORT `User` SET `ID` = ?,`LoginName` = ?,`MobilePhone` = ?,`NickName` = ?,`RealName` = ?,`Gender` = ?,`IDNumber` = ?,`IsIDNumberAuth` = ?,`Birthday` = ?,`Email` = ?,`QQ` = ?,`AvatarPicPath` = ?,`QRCodePath` = ?,`IsFaceRecognition` = ?,`Remark` = ?,`LastLoginDeviceNo` = ?,`LastLoginTime` = ?,`State` = ?,`CreateTime` = ?,`IsDeleted` = ?,`Level` = ?,`IsInternalStaff` = ?,`InviterCode` = ?,`CityID` = ?,`CityName` = ? WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Parameters 1 to 25 mirror the insert binding exactly. Only the extra WHERE parameter at
        // the end differs.
        stmt.bindLong(1, value.getID());
        if (value.getLoginName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLoginName());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMobilePhone());
        }
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getRealName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRealName());
        }
        stmt.bindLong(6, value.getGender());
        if (value.getIDNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getIDNumber());
        }
        final int _tmp;
        _tmp = value.getIsIDNumberAuth() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1;
        _tmp_1 = __dateConverter.toTimestamp(value.getBirthday());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getQQ() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQQ());
        }
        if (value.getAvatarPicPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAvatarPicPath());
        }
        if (value.getQRCodePath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getQRCodePath());
        }
        final int _tmp_2;
        _tmp_2 = value.getIsFaceRecognition() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        if (value.getRemark() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemark());
        }
        if (value.getLastLoginDeviceNo() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLastLoginDeviceNo());
        }
        final Long _tmp_3;
        _tmp_3 = __dateConverter.toTimestamp(value.getLastLoginTime());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        stmt.bindLong(18, value.getState());
        final Long _tmp_4;
        _tmp_4 = __dateConverter.toTimestamp(value.getCreateTime());
        if (_tmp_4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_4);
        }
        final int _tmp_5;
        _tmp_5 = value.getIsDeleted() ? 1 : 0;
        stmt.bindLong(20, _tmp_5);
        stmt.bindLong(21, __memberLevelConverter.toInteger(value.getLevel()));
        final int _tmp_6;
        _tmp_6 = value.getIsInternalStaff() ? 1 : 0;
        stmt.bindLong(22, _tmp_6);
        if (value.getInviterCode() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getInviterCode());
        }
        if (value.getCityID() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getCityID());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getCityName());
        }
        // The same ID fills the WHERE clause. A User whose ID has no row updates nothing and
        // raises no error.
        stmt.bindLong(26, value.getID());
      }
    };
    // The query takes no parameters and deletes every LoginUser row. It leaves the User table
    // untouched.
    this.__preparedStmtOfLogout = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LoginUser";
        return _query;
      }
    };
  }

  @Override
  protected void insertLoginUser(LoginUser user) {
    // Room's check that this blocking call is not made from inside a suspending transaction on
    // this database.
    __db.assertNotSuspendingTransaction();
    // The insert and the success mark happen inside try. If the insert throws,
    // setTransactionSuccessful is skipped, and endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginUser.insert(user);
      // This must run before endTransaction. Without it the transaction ends as a rollback even
      // though the insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected void insertUser(User user) {
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern as insertLoginUser: commit only when the insert returns normally.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that count is discarded here. Callers cannot
      // tell whether a matching User row existed.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void logout() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and given back in finally. This way it
    // returns to the pool even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfLogout.acquire();
    __db.beginTransaction();
    try {
      // Empties LoginUser. Afterwards getUser returns null, getUserId returns 0, and observeUser
      // emits null, since the subquery finds no user ID.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is not reused while this transaction
      // still holds it.
      __preparedStmtOfLogout.release(_stmt);
    }
  }

  @Override
  public User getUser() {
    // The subquery picks the userId from the LoginUser row with the lowest tableId. If LoginUser
    // is empty, the subquery yields NULL, ID = NULL matches nothing, and the method returns null.
    // The same happens when the userId points at a User row that does not exist.
    final String _sql = "select * from User where User.ID = (select LoginUser.userId from LoginUser order by tableId asc limit 1) limit 1";
    // No bind arguments are needed, so the pooled query is acquired with zero.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Reads run outside a transaction. The guard above still keeps this blocking call out of
    // suspending transactions.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Every column is looked up by name and throws if it is absent. A renamed column fails here
      // rather than silently reading the wrong data.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "LoginName");
      final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MobilePhone");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NickName");
      final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "RealName");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "Gender");
      final int _cursorIndexOfIDNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "IDNumber");
      final int _cursorIndexOfIsIDNumberAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "IsIDNumberAuth");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "Birthday");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfQQ = CursorUtil.getColumnIndexOrThrow(_cursor, "QQ");
      final int _cursorIndexOfAvatarPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "AvatarPicPath");
      final int _cursorIndexOfQRCodePath = CursorUtil.getColumnIndexOrThrow(_cursor, "QRCodePath");
      final int _cursorIndexOfIsFaceRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFaceRecognition");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "Remark");
      final int _cursorIndexOfLastLoginDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLoginDeviceNo");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLoginTime");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
      final int _cursorIndexOfIsInternalStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInternalStaff");
      final int _cursorIndexOfInviterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "InviterCode");
      final int _cursorIndexOfCityID = CursorUtil.getColumnIndexOrThrow(_cursor, "CityID");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CityName");
      final User _result;
      // An empty cursor means no logged-in user, and the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpLoginName;
        _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
        final String _tmpMobilePhone;
        _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpRealName;
        _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
        final int _tmpGender;
        _tmpGender = _cursor.getInt(_cursorIndexOfGender);
        final String _tmpIDNumber;
        _tmpIDNumber = _cursor.getString(_cursorIndexOfIDNumber);
        final boolean _tmpIsIDNumberAuth;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsIDNumberAuth);
        // Reverses the 1/0 encoding used by the insert and update bindings.
        _tmpIsIDNumberAuth = _tmp != 0;
        final Long _tmp_1;
        // NULL is checked before getLong, because reading a NULL as a long would give 0. That
        // would turn a missing birthday into a real timestamp of zero.
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        final Date _tmpBirthday;
        _tmpBirthday = __dateConverter.toDate(_tmp_1);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpQQ;
        _tmpQQ = _cursor.getString(_cursorIndexOfQQ);
        final String _tmpAvatarPicPath;
        _tmpAvatarPicPath = _cursor.getString(_cursorIndexOfAvatarPicPath);
        final String _tmpQRCodePath;
        _tmpQRCodePath = _cursor.getString(_cursorIndexOfQRCodePath);
        final boolean _tmpIsFaceRecognition;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFaceRecognition);
        _tmpIsFaceRecognition = _tmp_2 != 0;
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        final String _tmpLastLoginDeviceNo;
        _tmpLastLoginDeviceNo = _cursor.getString(_cursorIndexOfLastLoginDeviceNo);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfLastLoginTime);
        }
        final Date _tmpLastLoginTime;
        _tmpLastLoginTime = __dateConverter.toDate(_tmp_3);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final Date _tmpCreateTime;
        _tmpCreateTime = __dateConverter.toDate(_tmp_4);
        final boolean _tmpIsDeleted;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIsDeleted = _tmp_5 != 0;
        final MemberLevel _tmpLevel;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfLevel);
        // The stored integer is handed to toMemberLevel. What an unknown number maps to depends on
        // that converter.
        _tmpLevel = __memberLevelConverter.toMemberLevel(_tmp_6);
        final boolean _tmpIsInternalStaff;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsInternalStaff);
        _tmpIsInternalStaff = _tmp_7 != 0;
        final String _tmpInviterCode;
        _tmpInviterCode = _cursor.getString(_cursorIndexOfInviterCode);
        final Long _tmpCityID;
        // CityID keeps its NULL as a null Long, matching how the writers store a missing city.
        if (_cursor.isNull(_cursorIndexOfCityID)) {
          _tmpCityID = null;
        } else {
          _tmpCityID = _cursor.getLong(_cursorIndexOfCityID);
        }
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        // Arguments follow the User constructor's parameter order, which here is the same as the
        // table's column order.
        _result = new User(_tmpID,_tmpLoginName,_tmpMobilePhone,_tmpNickName,_tmpRealName,_tmpGender,_tmpIDNumber,_tmpIsIDNumberAuth,_tmpBirthday,_tmpEmail,_tmpQQ,_tmpAvatarPicPath,_tmpQRCodePath,_tmpIsFaceRecognition,_tmpRemark,_tmpLastLoginDeviceNo,_tmpLastLoginTime,_tmpState,_tmpCreateTime,_tmpIsDeleted,_tmpLevel,_tmpIsInternalStaff,_tmpInviterCode,_tmpCityID,_tmpCityName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getUserId() {
    // Same lookup as getUser but returns only the ID column.
    final String _sql = "select User.ID from User where User.ID = (select LoginUser.userId from LoginUser order by tableId asc limit 1) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final long _result;
      // No row, meaning no LoginUser entry or no matching User, gives 0L. A caller cannot tell
      // that apart from a stored ID of 0.
      if(_cursor.moveToFirst()) {
        // Index 0 is safe because the query selects exactly one column.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<User> observeUser() {
    // Same SQL as getUser. The query is acquired once here and reused by every re-run of the
    // callable below.
    final String _sql = "select * from User where User.ID = (select LoginUser.userId from LoginUser order by tableId asc limit 1) limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the callable whenever User or LoginUser is invalidated. A logout, a new
    // login row or a profile update all push a fresh value. The false argument runs each query
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"User","LoginUser"}, false, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // Runs when the LiveData becomes active and after each invalidation. It reuses the same
        // _statement, which has no bind arguments, so no rebinding is needed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "LoginName");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "MobilePhone");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "NickName");
          final int _cursorIndexOfRealName = CursorUtil.getColumnIndexOrThrow(_cursor, "RealName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "Gender");
          final int _cursorIndexOfIDNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "IDNumber");
          final int _cursorIndexOfIsIDNumberAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "IsIDNumberAuth");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "Birthday");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
          final int _cursorIndexOfQQ = CursorUtil.getColumnIndexOrThrow(_cursor, "QQ");
          final int _cursorIndexOfAvatarPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "AvatarPicPath");
          final int _cursorIndexOfQRCodePath = CursorUtil.getColumnIndexOrThrow(_cursor, "QRCodePath");
          final int _cursorIndexOfIsFaceRecognition = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFaceRecognition");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "Remark");
          final int _cursorIndexOfLastLoginDeviceNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLoginDeviceNo");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastLoginTime");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "IsDeleted");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Level");
          final int _cursorIndexOfIsInternalStaff = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInternalStaff");
          final int _cursorIndexOfInviterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "InviterCode");
          final int _cursorIndexOfCityID = CursorUtil.getColumnIndexOrThrow(_cursor, "CityID");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CityName");
          final User _result;
          // An empty result emits null to observers, for example right after logout.
          if(_cursor.moveToFirst()) {
            final long _tmpID;
            _tmpID = _cursor.getLong(_cursorIndexOfID);
            final String _tmpLoginName;
            _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
            final String _tmpMobilePhone;
            _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            final String _tmpRealName;
            _tmpRealName = _cursor.getString(_cursorIndexOfRealName);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            final String _tmpIDNumber;
            _tmpIDNumber = _cursor.getString(_cursorIndexOfIDNumber);
            final boolean _tmpIsIDNumberAuth;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsIDNumberAuth);
            _tmpIsIDNumberAuth = _tmp != 0;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfBirthday);
            }
            final Date _tmpBirthday;
            _tmpBirthday = __dateConverter.toDate(_tmp_1);
            final String _tmpEmail;
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            final String _tmpQQ;
            _tmpQQ = _cursor.getString(_cursorIndexOfQQ);
            final String _tmpAvatarPicPath;
            _tmpAvatarPicPath = _cursor.getString(_cursorIndexOfAvatarPicPath);
            final String _tmpQRCodePath;
            _tmpQRCodePath = _cursor.getString(_cursorIndexOfQRCodePath);
            final boolean _tmpIsFaceRecognition;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFaceRecognition);
            _tmpIsFaceRecognition = _tmp_2 != 0;
            final String _tmpRemark;
            _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            final String _tmpLastLoginDeviceNo;
            _tmpLastLoginDeviceNo = _cursor.getString(_cursorIndexOfLastLoginDeviceNo);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfLastLoginTime);
            }
            final Date _tmpLastLoginTime;
            _tmpLastLoginTime = __dateConverter.toDate(_tmp_3);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCreateTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCreateTime);
            }
            final Date _tmpCreateTime;
            _tmpCreateTime = __dateConverter.toDate(_tmp_4);
            final boolean _tmpIsDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_5 != 0;
            final MemberLevel _tmpLevel;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfLevel);
            // Same level decoding as getUser, so both readers agree on what each stored integer
            // means.
            _tmpLevel = __memberLevelConverter.toMemberLevel(_tmp_6);
            final boolean _tmpIsInternalStaff;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsInternalStaff);
            _tmpIsInternalStaff = _tmp_7 != 0;
            final String _tmpInviterCode;
            _tmpInviterCode = _cursor.getString(_cursorIndexOfInviterCode);
            final Long _tmpCityID;
            if (_cursor.isNull(_cursorIndexOfCityID)) {
              _tmpCityID = null;
            } else {
              _tmpCityID = _cursor.getLong(_cursorIndexOfCityID);
            }
            final String _tmpCityName;
            _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
            // Builds a new User on each run. Observers receive a fresh object after every table
            // change, even if the data is the same.
            _result = new User(_tmpID,_tmpLoginName,_tmpMobilePhone,_tmpNickName,_tmpRealName,_tmpGender,_tmpIDNumber,_tmpIsIDNumberAuth,_tmpBirthday,_tmpEmail,_tmpQQ,_tmpAvatarPicPath,_tmpQRCodePath,_tmpIsFaceRecognition,_tmpRemark,_tmpLastLoginDeviceNo,_tmpLastLoginTime,_tmpState,_tmpCreateTime,_tmpIsDeleted,_tmpLevel,_tmpIsInternalStaff,_tmpInviterCode,_tmpCityID,_tmpCityName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must survive for later re-runs, so it is
          // not released in this block.
          _cursor.close();
        }
      }

      // The pooled query is handed back only when this callable is garbage-collected, which
      // happens once the LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
