/*
 * Builds and runs a SQLite database of nine tables for users, hotels and a province/city/county
 * region set, plus one table holding a schema identity row. createOpenHelper wires a
 * RoomOpenHelper delegate. The delegate creates the schema at version 2, drops it for destructive
 * rebuilds, and checks every table's real shape after migrations. On open it stores the connection
 * in the base class's mDatabase and starts invalidation tracking on it. The invalidation tracker
 * is given the same nine table names, so observers hear of writes to any of them. Four DAO
 * accessors each hand out one lazily built instance bound to this object, and clearAllTables
 * empties all nine tables in one transaction before compacting the file.
 */
package com.branezo.common.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.branezo.common.dao.account.AccountDao;
import com.branezo.common.dao.account.AccountDao_Impl;
import com.branezo.common.dao.config.ConfigDao;
import com.branezo.common.dao.config.ConfigDao_Impl;
import com.branezo.common.dao.hotel.HotelDao;
import com.branezo.common.dao.hotel.HotelDao_Impl;
import com.branezo.common.dao.information.InformationDao;
import com.branezo.common.dao.information.InformationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field is volatile so that the unlocked null check in its accessor sees either null or
   * a fully constructed instance, never a half-published one. The same holds for the three fields
   * below, and each is written only inside a synchronized(this) block.
   */
  private volatile ConfigDao _configDao;

  private volatile AccountDao _accountDao;

  private volatile HotelDao _hotelDao;

  private volatile InformationDao _informationDao;

  /**
   * Called by the base class during setup. It does not open the file itself; it returns a helper
   * whose callback runs the schema steps below when a connection is first opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version. The two hash strings passed after the
    // delegate are what RoomOpenHelper compares with the value kept in room_master_table to decide
    // whether the stored schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs for a brand-new file, and again after dropAllTables when the schema is rebuilt. Every
      // statement uses IF NOT EXISTS, so a table already present is left alone instead of raising
      // an error. No table declares a foreign key or index, so the order of these statements
      // carries no dependency, and each table has a single-column primary key.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // LoginUser pairs its tableId key with one userId. Nothing here links userId to User.ID,
        // so any such relation is kept only by the code that writes these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginUser` (`tableId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`tableId`))");
        // Every NOT NULL here must be matched by a notNull true in validateMigration below. For
        // example, Birthday, LastLoginTime and CreateTime are nullable INTEGER columns, while
        // Gender, State and Level are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`ID` INTEGER NOT NULL, `LoginName` TEXT NOT NULL, `MobilePhone` TEXT NOT NULL, `NickName` TEXT, `RealName` TEXT, `Gender` INTEGER NOT NULL, `IDNumber` TEXT, `IsIDNumberAuth` INTEGER NOT NULL, `Birthday` INTEGER, `Email` TEXT, `QQ` TEXT, `AvatarPicPath` TEXT, `QRCodePath` TEXT, `IsFaceRecognition` INTEGER NOT NULL, `Remark` TEXT, `LastLoginDeviceNo` TEXT, `LastLoginTime` INTEGER, `State` INTEGER NOT NULL, `CreateTime` INTEGER, `IsDeleted` INTEGER NOT NULL, `Level` INTEGER NOT NULL, `IsInternalStaff` INTEGER NOT NULL, `InviterCode` TEXT, `CityID` INTEGER, `CityName` TEXT, PRIMARY KEY(`ID`))");
        // Longitude, Latitude, Distance, ListPrice and Score are NOT NULL REAL, so every Hotel row
        // must carry numbers for them. Descriptive text such as Info, Policy and HotelServices may
        // be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Hotel` (`ID` INTEGER NOT NULL, `Name` TEXT NOT NULL, `Email` TEXT, `Fax` TEXT, `Phone` TEXT NOT NULL, `Mobile` TEXT, `Zip` TEXT, `Logo` TEXT, `LogoAddress` TEXT NOT NULL, `ShowFigure` TEXT NOT NULL, `ShowFigureAddress` TEXT NOT NULL, `Star` INTEGER NOT NULL, `ProvinceName` TEXT NOT NULL, `CityName` TEXT NOT NULL, `DistrictName` TEXT NOT NULL, `Address` TEXT NOT NULL, `Longitude` REAL NOT NULL, `Latitude` REAL NOT NULL, `Distance` REAL NOT NULL, `ListPrice` REAL NOT NULL, `Score` REAL NOT NULL, `CommentNumber` INTEGER NOT NULL, `DecorateYear` INTEGER NOT NULL, `OpenYear` INTEGER NOT NULL, `FloorHeight` INTEGER NOT NULL, `Info` TEXT, `BriefIntro` TEXT, `Policy` TEXT, `Nearby` TEXT, `HotelServices` TEXT, `HotelTrafficInfos` TEXT, `RoomQuantity` INTEGER NOT NULL, `HotelLabels` TEXT, `Type` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // HotelAlbum, like HotelRoomType below, stores HotelID as a plain INTEGER with no foreign
        // key. Deleting a Hotel row therefore leaves its albums and room types in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HotelAlbum` (`ID` INTEGER NOT NULL, `CoverPhotoID` INTEGER NOT NULL, `CoverPhotoPath` TEXT, `CoverPhotoPathAddress` TEXT, `HotelID` INTEGER NOT NULL, `HotelPhotosApi` TEXT, `Name` TEXT NOT NULL, `Priority` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // VIPPrices, RoomTypeFacilities and HotelPhotos are NOT NULL TEXT, so each insert must
        // supply a string for all three even when nothing is listed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HotelRoomType` (`ID` INTEGER NOT NULL, `Name` TEXT NOT NULL, `SubTitle` TEXT, `Code` TEXT, `Descr` TEXT, `RefundDescr` TEXT, `HotelID` INTEGER NOT NULL, `MarketPrice` REAL NOT NULL, `ListPrice` REAL NOT NULL, `DiscountPrice` REAL NOT NULL, `TotalAmount` INTEGER NOT NULL, `SurplusAmount` INTEGER NOT NULL, `Points` INTEGER NOT NULL, `Priority` INTEGER NOT NULL, `DefaultDiscount` REAL NOT NULL, `IsUserCard` INTEGER NOT NULL, `FavorableExplain` TEXT, `Tags` TEXT, `VIPPrices` TEXT NOT NULL, `RoomTypeFacilities` TEXT NOT NULL, `HotelPhotos` TEXT NOT NULL, PRIMARY KEY(`ID`))");
        // Regions has only a key and a version number. It is stored apart from the Province, City
        // and County tables that follow.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Regions` (`tableId` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`tableId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Province` (`provinceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `groupType` INTEGER NOT NULL, `isHaveHotel` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `pinyin` TEXT NOT NULL, `areaCode` TEXT NOT NULL, PRIMARY KEY(`provinceId`))");
        // City and County refer to their parent by provinceId and cityId without a foreign key.
        // Only their longitude and latitude may be null, unlike the NOT NULL Longitude and
        // Latitude in Hotel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`cityId` INTEGER NOT NULL, `provinceId` INTEGER NOT NULL, `name` TEXT NOT NULL, `groupType` INTEGER NOT NULL, `isHaveHotel` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `pinyin` TEXT NOT NULL, `longitude` REAL, `latitude` REAL, `areaCode` TEXT NOT NULL, PRIMARY KEY(`cityId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `County` (`countyId` INTEGER NOT NULL, `cityId` INTEGER NOT NULL, `name` TEXT NOT NULL, `groupType` INTEGER NOT NULL, `isHaveHotel` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `pinyin` TEXT NOT NULL, `longitude` REAL, `latitude` REAL, `areaCode` TEXT NOT NULL, PRIMARY KEY(`countyId`))");
        // room_master_table is created alongside the data tables but is never dropped, cleared or
        // tracked by the methods below. It exists only to hold the schema identity row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the same id when this runs again. The stored
        // hash must equal the first hash string handed to RoomOpenHelper; otherwise opening the
        // database fails with a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8950636e0b90e4bdc6ea9c50090749ed')");
      }

      // Used when the schema is rebuilt destructively. It removes the nine data tables but keeps
      // room_master_table, whose row createAllTables then overwrites. Each drop uses IF EXISTS, so
      // a table missing from an older file does not abort the rebuild.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LoginUser`");
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Hotel`");
        _db.execSQL("DROP TABLE IF EXISTS `HotelAlbum`");
        _db.execSQL("DROP TABLE IF EXISTS `HotelRoomType`");
        _db.execSQL("DROP TABLE IF EXISTS `Regions`");
        _db.execSQL("DROP TABLE IF EXISTS `Province`");
        _db.execSQL("DROP TABLE IF EXISTS `City`");
        _db.execSQL("DROP TABLE IF EXISTS `County`");
      }

      // Forwards the creation event to every callback registered on the base class, in list order.
      // mCallbacks is null when none were registered, hence the check. The size is read once
      // before the loop, so the list must not change while it runs.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on each open, after any create or migration step. mDatabase is set first so the base
      // class and the callbacks below already see this connection. The invalidation tracker is
      // initialised on it before any callback runs, so a write made inside a callback is already
      // tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations are applied and removes any full-text-search sync triggers found in
      // the file. None of the tables created above is a full-text table, so this normally finds
      // nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations bring an existing file to version 2. For each of the nine tables it
      // builds the expected TableInfo, reads the live one with TableInfo.read, and compares the
      // two. The first mismatch throws IllegalStateException carrying both descriptions, so later
      // tables are not checked. In each Column, the third argument is the NOT NULL flag and the
      // fourth is the column's position in the primary key: 1 for the key column, 0 otherwise. For
      // example, if a migration left User.Gender nullable, Column("Gender", "INTEGER", true, 0)
      // would differ from the column read back, and opening would stop here.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the table's column count, 2 here. The empty foreign-key and
        // index sets mean the live table must have neither to compare equal.
        final HashMap<String, TableInfo.Column> _columnsLoginUser = new HashMap<String, TableInfo.Column>(2);
        _columnsLoginUser.put("tableId", new TableInfo.Column("tableId", "INTEGER", true, 1));
        _columnsLoginUser.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginUser = new TableInfo("LoginUser", _columnsLoginUser, _foreignKeysLoginUser, _indicesLoginUser);
        final TableInfo _existingLoginUser = TableInfo.read(_db, "LoginUser");
        if (! _infoLoginUser.equals(_existingLoginUser)) {
          throw new IllegalStateException("Migration didn't properly handle LoginUser(com.branezo.common.dao.account.LoginUser).\n"
                  + " Expected:\n" + _infoLoginUser + "\n"
                  + " Found:\n" + _existingLoginUser);
        }
        // User expects 25 columns, keyed by exact column name. Renaming a column in
        // createAllTables without changing it here makes every upgraded file fail this check.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(25);
        _columnsUser.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1));
        _columnsUser.put("LoginName", new TableInfo.Column("LoginName", "TEXT", true, 0));
        _columnsUser.put("MobilePhone", new TableInfo.Column("MobilePhone", "TEXT", true, 0));
        _columnsUser.put("NickName", new TableInfo.Column("NickName", "TEXT", false, 0));
        _columnsUser.put("RealName", new TableInfo.Column("RealName", "TEXT", false, 0));
        _columnsUser.put("Gender", new TableInfo.Column("Gender", "INTEGER", true, 0));
        _columnsUser.put("IDNumber", new TableInfo.Column("IDNumber", "TEXT", false, 0));
        _columnsUser.put("IsIDNumberAuth", new TableInfo.Column("IsIDNumberAuth", "INTEGER", true, 0));
        _columnsUser.put("Birthday", new TableInfo.Column("Birthday", "INTEGER", false, 0));
        _columnsUser.put("Email", new TableInfo.Column("Email", "TEXT", false, 0));
        _columnsUser.put("QQ", new TableInfo.Column("QQ", "TEXT", false, 0));
        _columnsUser.put("AvatarPicPath", new TableInfo.Column("AvatarPicPath", "TEXT", false, 0));
        _columnsUser.put("QRCodePath", new TableInfo.Column("QRCodePath", "TEXT", false, 0));
        _columnsUser.put("IsFaceRecognition", new TableInfo.Column("IsFaceRecognition", "INTEGER", true, 0));
        _columnsUser.put("Remark", new TableInfo.Column("Remark", "TEXT", false, 0));
        _columnsUser.put("LastLoginDeviceNo", new TableInfo.Column("LastLoginDeviceNo", "TEXT", false, 0));
        _columnsUser.put("LastLoginTime", new TableInfo.Column("LastLoginTime", "INTEGER", false, 0));
        _columnsUser.put("State", new TableInfo.Column("State", "INTEGER", true, 0));
        _columnsUser.put("CreateTime", new TableInfo.Column("CreateTime", "INTEGER", false, 0));
        _columnsUser.put("IsDeleted", new TableInfo.Column("IsDeleted", "INTEGER", true, 0));
        _columnsUser.put("Level", new TableInfo.Column("Level", "INTEGER", true, 0));
        _columnsUser.put("IsInternalStaff", new TableInfo.Column("IsInternalStaff", "INTEGER", true, 0));
        _columnsUser.put("InviterCode", new TableInfo.Column("InviterCode", "TEXT", false, 0));
        _columnsUser.put("CityID", new TableInfo.Column("CityID", "INTEGER", false, 0));
        _columnsUser.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.branezo.common.dao.account.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Hotel expects 34 columns. Longitude, Latitude, Distance, ListPrice and Score must read
        // back as REAL NOT NULL, mirroring the create statement.
        final HashMap<String, TableInfo.Column> _columnsHotel = new HashMap<String, TableInfo.Column>(34);
        _columnsHotel.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1));
        _columnsHotel.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsHotel.put("Email", new TableInfo.Column("Email", "TEXT", false, 0));
        _columnsHotel.put("Fax", new TableInfo.Column("Fax", "TEXT", false, 0));
        _columnsHotel.put("Phone", new TableInfo.Column("Phone", "TEXT", true, 0));
        _columnsHotel.put("Mobile", new TableInfo.Column("Mobile", "TEXT", false, 0));
        _columnsHotel.put("Zip", new TableInfo.Column("Zip", "TEXT", false, 0));
        _columnsHotel.put("Logo", new TableInfo.Column("Logo", "TEXT", false, 0));
        _columnsHotel.put("LogoAddress", new TableInfo.Column("LogoAddress", "TEXT", true, 0));
        _columnsHotel.put("ShowFigure", new TableInfo.Column("ShowFigure", "TEXT", true, 0));
        _columnsHotel.put("ShowFigureAddress", new TableInfo.Column("ShowFigureAddress", "TEXT", true, 0));
        _columnsHotel.put("Star", new TableInfo.Column("Star", "INTEGER", true, 0));
        _columnsHotel.put("ProvinceName", new TableInfo.Column("ProvinceName", "TEXT", true, 0));
        _columnsHotel.put("CityName", new TableInfo.Column("CityName", "TEXT", true, 0));
        _columnsHotel.put("DistrictName", new TableInfo.Column("DistrictName", "TEXT", true, 0));
        _columnsHotel.put("Address", new TableInfo.Column("Address", "TEXT", true, 0));
        _columnsHotel.put("Longitude", new TableInfo.Column("Longitude", "REAL", true, 0));
        _columnsHotel.put("Latitude", new TableInfo.Column("Latitude", "REAL", true, 0));
        _columnsHotel.put("Distance", new TableInfo.Column("Distance", "REAL", true, 0));
        _columnsHotel.put("ListPrice", new TableInfo.Column("ListPrice", "REAL", true, 0));
        _columnsHotel.put("Score", new TableInfo.Column("Score", "REAL", true, 0));
        _columnsHotel.put("CommentNumber", new TableInfo.Column("CommentNumber", "INTEGER", true, 0));
        _columnsHotel.put("DecorateYear", new TableInfo.Column("DecorateYear", "INTEGER", true, 0));
        _columnsHotel.put("OpenYear", new TableInfo.Column("OpenYear", "INTEGER", true, 0));
        _columnsHotel.put("FloorHeight", new TableInfo.Column("FloorHeight", "INTEGER", true, 0));
        _columnsHotel.put("Info", new TableInfo.Column("Info", "TEXT", false, 0));
        _columnsHotel.put("BriefIntro", new TableInfo.Column("BriefIntro", "TEXT", false, 0));
        _columnsHotel.put("Policy", new TableInfo.Column("Policy", "TEXT", false, 0));
        _columnsHotel.put("Nearby", new TableInfo.Column("Nearby", "TEXT", false, 0));
        _columnsHotel.put("HotelServices", new TableInfo.Column("HotelServices", "TEXT", false, 0));
        _columnsHotel.put("HotelTrafficInfos", new TableInfo.Column("HotelTrafficInfos", "TEXT", false, 0));
        _columnsHotel.put("RoomQuantity", new TableInfo.Column("RoomQuantity", "INTEGER", true, 0));
        _columnsHotel.put("HotelLabels", new TableInfo.Column("HotelLabels", "TEXT", false, 0));
        _columnsHotel.put("Type", new TableInfo.Column("Type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotel = new TableInfo("Hotel", _columnsHotel, _foreignKeysHotel, _indicesHotel);
        final TableInfo _existingHotel = TableInfo.read(_db, "Hotel");
        if (! _infoHotel.equals(_existingHotel)) {
          throw new IllegalStateException("Migration didn't properly handle Hotel(com.branezo.common.dao.hotel.Hotel).\n"
                  + " Expected:\n" + _infoHotel + "\n"
                  + " Found:\n" + _existingHotel);
        }
        // HotelAlbum expects 8 columns. HotelID must be NOT NULL, and no foreign key to Hotel may
        // exist.
        final HashMap<String, TableInfo.Column> _columnsHotelAlbum = new HashMap<String, TableInfo.Column>(8);
        _columnsHotelAlbum.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1));
        _columnsHotelAlbum.put("CoverPhotoID", new TableInfo.Column("CoverPhotoID", "INTEGER", true, 0));
        _columnsHotelAlbum.put("CoverPhotoPath", new TableInfo.Column("CoverPhotoPath", "TEXT", false, 0));
        _columnsHotelAlbum.put("CoverPhotoPathAddress", new TableInfo.Column("CoverPhotoPathAddress", "TEXT", false, 0));
        _columnsHotelAlbum.put("HotelID", new TableInfo.Column("HotelID", "INTEGER", true, 0));
        _columnsHotelAlbum.put("HotelPhotosApi", new TableInfo.Column("HotelPhotosApi", "TEXT", false, 0));
        _columnsHotelAlbum.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsHotelAlbum.put("Priority", new TableInfo.Column("Priority", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotelAlbum = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotelAlbum = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotelAlbum = new TableInfo("HotelAlbum", _columnsHotelAlbum, _foreignKeysHotelAlbum, _indicesHotelAlbum);
        final TableInfo _existingHotelAlbum = TableInfo.read(_db, "HotelAlbum");
        if (! _infoHotelAlbum.equals(_existingHotelAlbum)) {
          throw new IllegalStateException("Migration didn't properly handle HotelAlbum(com.branezo.common.dao.hotel.HotelAlbum).\n"
                  + " Expected:\n" + _infoHotelAlbum + "\n"
                  + " Found:\n" + _existingHotelAlbum);
        }
        // HotelRoomType expects 21 columns. Four of them, MarketPrice, ListPrice, DiscountPrice
        // and DefaultDiscount, are REAL NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsHotelRoomType = new HashMap<String, TableInfo.Column>(21);
        _columnsHotelRoomType.put("ID", new TableInfo.Column("ID", "INTEGER", true, 1));
        _columnsHotelRoomType.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsHotelRoomType.put("SubTitle", new TableInfo.Column("SubTitle", "TEXT", false, 0));
        _columnsHotelRoomType.put("Code", new TableInfo.Column("Code", "TEXT", false, 0));
        _columnsHotelRoomType.put("Descr", new TableInfo.Column("Descr", "TEXT", false, 0));
        _columnsHotelRoomType.put("RefundDescr", new TableInfo.Column("RefundDescr", "TEXT", false, 0));
        _columnsHotelRoomType.put("HotelID", new TableInfo.Column("HotelID", "INTEGER", true, 0));
        _columnsHotelRoomType.put("MarketPrice", new TableInfo.Column("MarketPrice", "REAL", true, 0));
        _columnsHotelRoomType.put("ListPrice", new TableInfo.Column("ListPrice", "REAL", true, 0));
        _columnsHotelRoomType.put("DiscountPrice", new TableInfo.Column("DiscountPrice", "REAL", true, 0));
        _columnsHotelRoomType.put("TotalAmount", new TableInfo.Column("TotalAmount", "INTEGER", true, 0));
        _columnsHotelRoomType.put("SurplusAmount", new TableInfo.Column("SurplusAmount", "INTEGER", true, 0));
        _columnsHotelRoomType.put("Points", new TableInfo.Column("Points", "INTEGER", true, 0));
        _columnsHotelRoomType.put("Priority", new TableInfo.Column("Priority", "INTEGER", true, 0));
        _columnsHotelRoomType.put("DefaultDiscount", new TableInfo.Column("DefaultDiscount", "REAL", true, 0));
        _columnsHotelRoomType.put("IsUserCard", new TableInfo.Column("IsUserCard", "INTEGER", true, 0));
        _columnsHotelRoomType.put("FavorableExplain", new TableInfo.Column("FavorableExplain", "TEXT", false, 0));
        _columnsHotelRoomType.put("Tags", new TableInfo.Column("Tags", "TEXT", false, 0));
        _columnsHotelRoomType.put("VIPPrices", new TableInfo.Column("VIPPrices", "TEXT", true, 0));
        _columnsHotelRoomType.put("RoomTypeFacilities", new TableInfo.Column("RoomTypeFacilities", "TEXT", true, 0));
        _columnsHotelRoomType.put("HotelPhotos", new TableInfo.Column("HotelPhotos", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHotelRoomType = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHotelRoomType = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHotelRoomType = new TableInfo("HotelRoomType", _columnsHotelRoomType, _foreignKeysHotelRoomType, _indicesHotelRoomType);
        final TableInfo _existingHotelRoomType = TableInfo.read(_db, "HotelRoomType");
        if (! _infoHotelRoomType.equals(_existingHotelRoomType)) {
          throw new IllegalStateException("Migration didn't properly handle HotelRoomType(com.branezo.common.dao.hotel.HotelRoomType).\n"
                  + " Expected:\n" + _infoHotelRoomType + "\n"
                  + " Found:\n" + _existingHotelRoomType);
        }
        // Regions must hold exactly two INTEGER NOT NULL columns, with tableId as the key.
        final HashMap<String, TableInfo.Column> _columnsRegions = new HashMap<String, TableInfo.Column>(2);
        _columnsRegions.put("tableId", new TableInfo.Column("tableId", "INTEGER", true, 1));
        _columnsRegions.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegions = new TableInfo("Regions", _columnsRegions, _foreignKeysRegions, _indicesRegions);
        final TableInfo _existingRegions = TableInfo.read(_db, "Regions");
        if (! _infoRegions.equals(_existingRegions)) {
          throw new IllegalStateException("Migration didn't properly handle Regions(com.branezo.common.dao.information.Regions).\n"
                  + " Expected:\n" + _infoRegions + "\n"
                  + " Found:\n" + _existingRegions);
        }
        // Province expects 7 columns, all NOT NULL, keyed by provinceId.
        final HashMap<String, TableInfo.Column> _columnsProvince = new HashMap<String, TableInfo.Column>(7);
        _columnsProvince.put("provinceId", new TableInfo.Column("provinceId", "INTEGER", true, 1));
        _columnsProvince.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsProvince.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0));
        _columnsProvince.put("isHaveHotel", new TableInfo.Column("isHaveHotel", "INTEGER", true, 0));
        _columnsProvince.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0));
        _columnsProvince.put("pinyin", new TableInfo.Column("pinyin", "TEXT", true, 0));
        _columnsProvince.put("areaCode", new TableInfo.Column("areaCode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProvince = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProvince = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProvince = new TableInfo("Province", _columnsProvince, _foreignKeysProvince, _indicesProvince);
        final TableInfo _existingProvince = TableInfo.read(_db, "Province");
        if (! _infoProvince.equals(_existingProvince)) {
          throw new IllegalStateException("Migration didn't properly handle Province(com.branezo.common.dao.information.Province).\n"
                  + " Expected:\n" + _infoProvince + "\n"
                  + " Found:\n" + _existingProvince);
        }
        // City expects 10 columns, and only longitude and latitude have notNull false. A migration
        // that declared those two NOT NULL would fail this check.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(10);
        _columnsCity.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 1));
        _columnsCity.put("provinceId", new TableInfo.Column("provinceId", "INTEGER", true, 0));
        _columnsCity.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCity.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0));
        _columnsCity.put("isHaveHotel", new TableInfo.Column("isHaveHotel", "INTEGER", true, 0));
        _columnsCity.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0));
        _columnsCity.put("pinyin", new TableInfo.Column("pinyin", "TEXT", true, 0));
        _columnsCity.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsCity.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsCity.put("areaCode", new TableInfo.Column("areaCode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("City", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "City");
        if (! _infoCity.equals(_existingCity)) {
          throw new IllegalStateException("Migration didn't properly handle City(com.branezo.common.dao.information.City).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        // County uses the same layout as City, except that countyId is the key and cityId points
        // to the parent.
        final HashMap<String, TableInfo.Column> _columnsCounty = new HashMap<String, TableInfo.Column>(10);
        _columnsCounty.put("countyId", new TableInfo.Column("countyId", "INTEGER", true, 1));
        _columnsCounty.put("cityId", new TableInfo.Column("cityId", "INTEGER", true, 0));
        _columnsCounty.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCounty.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0));
        _columnsCounty.put("isHaveHotel", new TableInfo.Column("isHaveHotel", "INTEGER", true, 0));
        _columnsCounty.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0));
        _columnsCounty.put("pinyin", new TableInfo.Column("pinyin", "TEXT", true, 0));
        _columnsCounty.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0));
        _columnsCounty.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0));
        _columnsCounty.put("areaCode", new TableInfo.Column("areaCode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCounty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCounty = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCounty = new TableInfo("County", _columnsCounty, _foreignKeysCounty, _indicesCounty);
        final TableInfo _existingCounty = TableInfo.read(_db, "County");
        if (! _infoCounty.equals(_existingCounty)) {
          throw new IllegalStateException("Migration didn't properly handle County(com.branezo.common.dao.information.County).\n"
                  + " Expected:\n" + _infoCounty + "\n"
                  + " Found:\n" + _existingCounty);
        }
      }

      // Left empty: no step is needed once migrations and validation have completed.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "8950636e0b90e4bdc6ea9c50090749ed", "b20b4049b032c0a188cb7fb88e002dc1");
    // The file name comes from the builder configuration. Under the SupportSQLiteOpenHelper
    // contract, a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the configured factory, so whoever built the configuration
    // chooses the SQLite implementation. The callback above reaches it through _sqliteConfig.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The schema has no full-text shadow tables and no views, so both maps are empty. The nine names
   * listed must match the created tables; a table left out here would not report its changes to
   * observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LoginUser","User","Hotel","HotelAlbum","HotelRoomType","Regions","Province","City","County");
  }

  /**
   * Deletes every row from the nine data tables while keeping their schema and room_master_table.
   * assertNotMainThread throws on the main thread unless main-thread queries were allowed, so call
   * this from a worker. The deletes run in one transaction: if any fails, setTransactionSuccessful
   * is skipped and endTransaction in finally rolls all of them back.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // getWritableDatabase opens the file if needed, which first runs the open-helper callback
    // above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LoginUser`");
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Hotel`");
      _db.execSQL("DELETE FROM `HotelAlbum`");
      _db.execSQL("DELETE FROM `HotelRoomType`");
      _db.execSQL("DELETE FROM `Regions`");
      _db.execSQL("DELETE FROM `Province`");
      _db.execSQL("DELETE FROM `City`");
      _db.execSQL("DELETE FROM `County`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL WAL checkpoint writes logged pages back into the main
      // file. The cursor from query is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was nested in a
      // transaction the caller had already opened. In that case the rows are deleted but the file
      // is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation. The first read skips the lock once the DAO exists, and the
   * second check inside synchronized(this) covers a race. For example, if two threads both see
   * null, the first to take the lock builds ConfigDao_Impl; the second then finds the field set
   * and returns that same instance. The lock is the database object itself, shared with the other
   * three accessors.
   */
  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  /**
   * Same pattern as configDao, creating a single AccountDao_Impl bound to this database.
   */
  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  /**
   * Same pattern, creating a single HotelDao_Impl on first use and returning it on every later
   * call.
   */
  @Override
  public HotelDao hotelDao() {
    if (_hotelDao != null) {
      return _hotelDao;
    } else {
      synchronized(this) {
        if(_hotelDao == null) {
          _hotelDao = new HotelDao_Impl(this);
        }
        return _hotelDao;
      }
    }
  }

  /**
   * Same pattern for InformationDao_Impl. Once this returns non-null, every later call returns
   * that instance without taking the lock.
   */
  @Override
  public InformationDao informationDao() {
    if (_informationDao != null) {
      return _informationDao;
    } else {
      synchronized(this) {
        if(_informationDao == null) {
          _informationDao = new InformationDao_Impl(this);
        }
        return _informationDao;
      }
    }
  }
}
