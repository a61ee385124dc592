/*
 * Stores hotels, hotel albums and hotel room types in SQLite through Room and reads them back. The
 * constructor builds three insertion adapters. Each adapter holds an INSERT OR REPLACE statement
 * and binds one entity's fields to it by position. List-valued fields become single string columns
 * through converter instances, and the write and read paths share those same instances. Each
 * insert method wraps its adapter call in a transaction. Each query method binds one id to a
 * pooled RoomSQLiteQuery, reads the cursor by column name, builds entities from it, and then
 * closes the cursor and releases the statement. The single-row lookups return null when nothing
 * matches, while getAlbums returns a list that may be empty.
 */
package com.branezo.common.dao.hotel;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branezo.common.dao.StringsConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are raw EntityInsertionAdapter types that are used with typed entities,
 * which is what the unchecked suppression covers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HotelDao_Impl extends HotelDao {
  // Every insert and query in this class runs against this one database, and each first calls
  // assertNotSuspendingTransaction on it.
  private final RoomDatabase __db;

  // Raw-typed, but only the Hotel adapter built in the constructor is stored here, and only
  // insertHotel uses it.
  private final EntityInsertionAdapter __insertionAdapterOfHotel;

  // Holds the HotelAlbum adapter; insertAlbum is its only caller.
  private final EntityInsertionAdapter __insertionAdapterOfHotelAlbum;

  // Holds the HotelRoomType adapter; insertRoomTypes is its only caller.
  private final EntityInsertionAdapter __insertionAdapterOfHotelRoomType;

  // Each converter turns a list field into one string column and back again. The same instance
  // serves both bind and getListFromString, so whatever format it writes is the format it later
  // reads.
  private final HotelServiceConverter __hotelServiceConverter = new HotelServiceConverter();

  private final HotelTrafficInfoConverter __hotelTrafficInfoConverter = new HotelTrafficInfoConverter();

  // Used for the Hotel labels column, which is a plain List of String.
  private final StringsConverter __stringsConverter = new StringsConverter();

  // The album's HotelPhotosApi column and the room type's HotelPhotos column both use this
  // converter, so any change to its format affects both tables.
  private final HotelPhotoConverter __hotelPhotoConverter = new HotelPhotoConverter();

  private final RoomTagConverter __roomTagConverter = new RoomTagConverter();

  private final VIPPriceConverter __vIPPriceConverter = new VIPPriceConverter();

  private final FacilityConverter __facilityConverter = new FacilityConverter();

  // Builds the three adapters once and binds them to the given database. Every later insert goes
  // through these instances instead of building a new statement each time.
  public HotelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHotel = new EntityInsertionAdapter<Hotel>(__db) {
      @Override
      public String createQuery() {
        // When a row clashes on a primary-key or unique constraint, SQLite replaces it instead of
        // failing. The order of the column list fixes the placeholder indexes 1 to 34 that bind
        // uses, so adding or reordering a column means renumbering every bind call after it.
        return "INSERT OR REPLACE INTO `Hotel`(`ID`,`Name`,`Email`,`Fax`,`Phone`,`Mobile`,`Zip`,`Logo`,`LogoAddress`,`ShowFigure`,`ShowFigureAddress`,`Star`,`ProvinceName`,`CityName`,`DistrictName`,`Address`,`Longitude`,`Latitude`,`Distance`,`ListPrice`,`Score`,`CommentNumber`,`DecorateYear`,`OpenYear`,`FloorHeight`,`Info`,`BriefIntro`,`Policy`,`Nearby`,`HotelServices`,`HotelTrafficInfos`,`RoomQuantity`,`HotelLabels`,`Type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Hotel value) {
        stmt.bindLong(1, value.getID());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getFax() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFax());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobile());
        }
        if (value.getZip() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getZip());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLogo());
        }
        if (value.getLogoAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLogoAddress());
        }
        if (value.getShowFigure() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getShowFigure());
        }
        if (value.getShowFigureAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getShowFigureAddress());
        }
        // Star is an int widened to long, since SQLite binds integers only as 64-bit values.
        stmt.bindLong(12, value.getStar());
        if (value.getProvinceName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProvinceName());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCityName());
        }
        if (value.getDistrictName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDistrictName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddress());
        }
        // The coordinates, distance, list price and score are bound as doubles. getHotel reads
        // Score back with getFloat, so a stored score keeps only float precision when it is read.
        stmt.bindDouble(17, value.getLongitude());
        stmt.bindDouble(18, value.getLatitude());
        stmt.bindDouble(19, value.getDistance());
        stmt.bindDouble(20, value.getListPrice());
        stmt.bindDouble(21, value.getScore());
        // The comment count, the two year fields and the floor height are ints bound through
        // bindLong. getHotel reads each of them back with getInt.
        stmt.bindLong(22, value.getCommentNumber());
        stmt.bindLong(23, value.getDecorateYear());
        stmt.bindLong(24, value.getOpenYear());
        stmt.bindLong(25, value.getFloorHeight());
        if (value.getInfo() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getInfo());
        }
        if (value.getBriefIntro() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getBriefIntro());
        }
        if (value.getPolicy() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPolicy());
        }
        if (value.getNearby() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getNearby());
        }
        // The services list is first turned into a string by the converter, and it is that string,
        // not the list, that is checked for null before binding.
        final String _tmp;
        _tmp = __hotelServiceConverter.storeListToString(value.getHotelServices());
        if (_tmp == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp);
        }
        final String _tmp_1;
        // The traffic info list follows the same pattern, ending up as column 31 or NULL.
        _tmp_1 = __hotelTrafficInfoConverter.storeListToString(value.getHotelTrafficInfos());
        if (_tmp_1 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_1);
        }
        // RoomQuantity sits between two converter-backed columns, and its index 32 has to stay in
        // line with the column list.
        stmt.bindLong(32, value.getRoomQuantity());
        final String _tmp_2;
        // The labels list is turned into a string by the shared StringsConverter before binding.
        _tmp_2 = __stringsConverter.storeListToString(value.getHotelLabels());
        if (_tmp_2 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmp_2);
        }
        // This is the last of the 34 placeholders, matching the 34 columns named in createQuery.
        stmt.bindLong(34, value.getType());
      }
    };
    this.__insertionAdapterOfHotelAlbum = new EntityInsertionAdapter<HotelAlbum>(__db) {
      @Override
      public String createQuery() {
        // There are eight columns here, and their order sets the bind indexes 1 to 8 below.
        return "INSERT OR REPLACE INTO `HotelAlbum`(`ID`,`CoverPhotoID`,`CoverPhotoPath`,`CoverPhotoPathAddress`,`HotelID`,`HotelPhotosApi`,`Name`,`Priority`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotelAlbum value) {
        // ID and CoverPhotoID are both bound as longs and read back with getLong in both album
        // queries.
        stmt.bindLong(1, value.getID());
        stmt.bindLong(2, value.getCoverPhotoID());
        // The cover photo path and its address are nullable strings, so they get the same null
        // check as the Hotel strings.
        if (value.getCoverPhotoPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCoverPhotoPath());
        }
        if (value.getCoverPhotoPathAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCoverPhotoPathAddress());
        }
        // HotelID ties the album to a hotel, and getAlbums selects rows on exactly this column.
        stmt.bindLong(5, value.getHotelID());
        final String _tmp;
        // The photo list is stored through the converter that room types also use for their
        // HotelPhotos column.
        _tmp = __hotelPhotoConverter.storeListToString(value.getHotelPhotosApi());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        stmt.bindLong(8, value.getPriority());
      }
    };
    this.__insertionAdapterOfHotelRoomType = new EntityInsertionAdapter<HotelRoomType>(__db) {
      @Override
      public String createQuery() {
        // There are twenty-one columns here. IsUserCard and the four list columns come last apart
        // from FavorableExplain, so their indexes (16 to 21) depend on this order.
        return "INSERT OR REPLACE INTO `HotelRoomType`(`ID`,`Name`,`SubTitle`,`Code`,`Descr`,`RefundDescr`,`HotelID`,`MarketPrice`,`ListPrice`,`DiscountPrice`,`TotalAmount`,`SurplusAmount`,`Points`,`Priority`,`DefaultDiscount`,`IsUserCard`,`FavorableExplain`,`Tags`,`VIPPrices`,`RoomTypeFacilities`,`HotelPhotos`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotelRoomType value) {
        // Follows the same pattern as the Hotel bind: strings are checked for null, and primitives
        // are bound directly at the index given by their position in the column list.
        stmt.bindLong(1, value.getID());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSubTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitle());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getDescr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescr());
        }
        if (value.getRefundDescr() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRefundDescr());
        }
        // HotelID is stored as a plain long, and the shown queries never filter room types on it.
        stmt.bindLong(7, value.getHotelID());
        // The three prices are bound as doubles. DefaultDiscount, at index 15, is also bound as a
        // double but is read back as a float in getRoomType.
        stmt.bindDouble(8, value.getMarketPrice());
        stmt.bindDouble(9, value.getListPrice());
        stmt.bindDouble(10, value.getDiscountPrice());
        // TotalAmount, SurplusAmount, Points and Priority are ints bound as longs and read back
        // with getInt.
        stmt.bindLong(11, value.getTotalAmount());
        stmt.bindLong(12, value.getSurplusAmount());
        stmt.bindLong(13, value.getPoints());
        stmt.bindLong(14, value.getPriority());
        stmt.bindDouble(15, value.getDefaultDiscount());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        // getRoomType maps it back by treating any non-zero value as true.
        _tmp = value.getIsUserCard() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getFavorableExplain() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFavorableExplain());
        }
        // Each of the four list columns goes through its own converter, and a null result is
        // stored as NULL rather than passed to bindString.
        final String _tmp_1;
        _tmp_1 = __roomTagConverter.storeListToString(value.getTags());
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __vIPPriceConverter.storeListToString(value.getVIPPrices());
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __facilityConverter.storeListToString(value.getRoomTypeFacilities());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __hotelPhotoConverter.storeListToString(value.getHotelPhotos());
        if (_tmp_4 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_4);
        }
      }
    };
  }

  @Override
  public void insertHotel(Hotel hotel) {
    // This throws if called from inside a suspending Room transaction, and the same check comes
    // before every call in this class.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls the
    // write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotel.insert(hotel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAlbum(List<HotelAlbum> albums) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotelAlbum.insert(albums);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRoomTypes(List<HotelRoomType> roomTypes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHotelRoomType.insert(roomTypes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Hotel getHotel(long id) {
    final String _sql = "select * from Hotel where ID = ? limit 1";
    // Acquires a query object sized for one argument. The finally block has to release it so the
    // object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Room query arguments are 1-based, so the id fills the only placeholder at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are found by name and not by position, so the column order of SELECT * does not
      // matter. getColumnIndexOrThrow throws if the table lacks any of these columns.
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "Email");
      final int _cursorIndexOfFax = CursorUtil.getColumnIndexOrThrow(_cursor, "Fax");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "Phone");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "Mobile");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "Zip");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "Logo");
      final int _cursorIndexOfLogoAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "LogoAddress");
      final int _cursorIndexOfShowFigure = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowFigure");
      final int _cursorIndexOfShowFigureAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowFigureAddress");
      final int _cursorIndexOfStar = CursorUtil.getColumnIndexOrThrow(_cursor, "Star");
      final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProvinceName");
      final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "CityName");
      final int _cursorIndexOfDistrictName = CursorUtil.getColumnIndexOrThrow(_cursor, "DistrictName");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "Address");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "Latitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "Distance");
      final int _cursorIndexOfListPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ListPrice");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "Score");
      final int _cursorIndexOfCommentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CommentNumber");
      final int _cursorIndexOfDecorateYear = CursorUtil.getColumnIndexOrThrow(_cursor, "DecorateYear");
      final int _cursorIndexOfOpenYear = CursorUtil.getColumnIndexOrThrow(_cursor, "OpenYear");
      final int _cursorIndexOfFloorHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "FloorHeight");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "Info");
      final int _cursorIndexOfBriefIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "BriefIntro");
      final int _cursorIndexOfPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "Policy");
      final int _cursorIndexOfNearby = CursorUtil.getColumnIndexOrThrow(_cursor, "Nearby");
      final int _cursorIndexOfHotelServices = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelServices");
      final int _cursorIndexOfHotelTrafficInfos = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelTrafficInfos");
      final int _cursorIndexOfRoomQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomQuantity");
      final int _cursorIndexOfHotelLabels = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelLabels");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final Hotel _result;
      // moveToFirst returns false on an empty cursor, and that case sends control to the null
      // result below.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpName;
        // getString returns null for a NULL column, so every nullable String field comes back as
        // null rather than as an empty string.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpFax;
        _tmpFax = _cursor.getString(_cursorIndexOfFax);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpMobile;
        _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        final String _tmpZip;
        _tmpZip = _cursor.getString(_cursorIndexOfZip);
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        final String _tmpLogoAddress;
        _tmpLogoAddress = _cursor.getString(_cursorIndexOfLogoAddress);
        final String _tmpShowFigure;
        _tmpShowFigure = _cursor.getString(_cursorIndexOfShowFigure);
        final String _tmpShowFigureAddress;
        _tmpShowFigureAddress = _cursor.getString(_cursorIndexOfShowFigureAddress);
        final int _tmpStar;
        _tmpStar = _cursor.getInt(_cursorIndexOfStar);
        final String _tmpProvinceName;
        _tmpProvinceName = _cursor.getString(_cursorIndexOfProvinceName);
        final String _tmpCityName;
        _tmpCityName = _cursor.getString(_cursorIndexOfCityName);
        final String _tmpDistrictName;
        _tmpDistrictName = _cursor.getString(_cursorIndexOfDistrictName);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpDistance;
        _tmpDistance = _cursor.getDouble(_cursorIndexOfDistance);
        final double _tmpListPrice;
        _tmpListPrice = _cursor.getDouble(_cursorIndexOfListPrice);
        final float _tmpScore;
        // Score was written with bindDouble but is read with getFloat, so the Hotel gets the value
        // rounded to float precision.
        _tmpScore = _cursor.getFloat(_cursorIndexOfScore);
        final int _tmpCommentNumber;
        _tmpCommentNumber = _cursor.getInt(_cursorIndexOfCommentNumber);
        final int _tmpDecorateYear;
        _tmpDecorateYear = _cursor.getInt(_cursorIndexOfDecorateYear);
        final int _tmpOpenYear;
        _tmpOpenYear = _cursor.getInt(_cursorIndexOfOpenYear);
        final int _tmpFloorHeight;
        _tmpFloorHeight = _cursor.getInt(_cursorIndexOfFloorHeight);
        final String _tmpInfo;
        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        final String _tmpBriefIntro;
        _tmpBriefIntro = _cursor.getString(_cursorIndexOfBriefIntro);
        final String _tmpPolicy;
        _tmpPolicy = _cursor.getString(_cursorIndexOfPolicy);
        final String _tmpNearby;
        _tmpNearby = _cursor.getString(_cursorIndexOfNearby);
        final List<HotelService> _tmpHotelServices;
        final String _tmp;
        // The raw column string is handed to the same converter that produced it, which rebuilds
        // the services list. A NULL column reaches the converter as a null string.
        _tmp = _cursor.getString(_cursorIndexOfHotelServices);
        _tmpHotelServices = __hotelServiceConverter.getListFromString(_tmp);
        final List<HotelTrafficInfo> _tmpHotelTrafficInfos;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfHotelTrafficInfos);
        _tmpHotelTrafficInfos = __hotelTrafficInfoConverter.getListFromString(_tmp_1);
        final int _tmpRoomQuantity;
        _tmpRoomQuantity = _cursor.getInt(_cursorIndexOfRoomQuantity);
        final List<String> _tmpHotelLabels;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfHotelLabels);
        // The labels come back through StringsConverter, mirroring how bind stored them in column
        // 33.
        _tmpHotelLabels = __stringsConverter.getListFromString(_tmp_2);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // The arguments follow the Hotel constructor's parameter order, which happens to match the
        // column order of the insert.
        _result = new Hotel(_tmpID,_tmpName,_tmpEmail,_tmpFax,_tmpPhone,_tmpMobile,_tmpZip,_tmpLogo,_tmpLogoAddress,_tmpShowFigure,_tmpShowFigureAddress,_tmpStar,_tmpProvinceName,_tmpCityName,_tmpDistrictName,_tmpAddress,_tmpLongitude,_tmpLatitude,_tmpDistance,_tmpListPrice,_tmpScore,_tmpCommentNumber,_tmpDecorateYear,_tmpOpenYear,_tmpFloorHeight,_tmpInfo,_tmpBriefIntro,_tmpPolicy,_tmpNearby,_tmpHotelServices,_tmpHotelTrafficInfos,_tmpRoomQuantity,_tmpHotelLabels,_tmpType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen in finally, so both run even when a
      // converter or a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HotelAlbum> getAlbums(long hotelId) {
    final String _sql = "select * from HotelAlbum where HotelID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, hotelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfCoverPhotoID = CursorUtil.getColumnIndexOrThrow(_cursor, "CoverPhotoID");
      final int _cursorIndexOfCoverPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "CoverPhotoPath");
      final int _cursorIndexOfCoverPhotoPathAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "CoverPhotoPathAddress");
      final int _cursorIndexOfHotelID = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelID");
      final int _cursorIndexOfHotelPhotosApi = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelPhotosApi");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "Priority");
      // The list is pre-sized to the number of rows. When no album matches, getCount is 0 and the
      // method returns an empty list, not null.
      final List<HotelAlbum> _result = new ArrayList<HotelAlbum>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final HotelAlbum _item;
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final long _tmpCoverPhotoID;
        _tmpCoverPhotoID = _cursor.getLong(_cursorIndexOfCoverPhotoID);
        final String _tmpCoverPhotoPath;
        _tmpCoverPhotoPath = _cursor.getString(_cursorIndexOfCoverPhotoPath);
        final String _tmpCoverPhotoPathAddress;
        _tmpCoverPhotoPathAddress = _cursor.getString(_cursorIndexOfCoverPhotoPathAddress);
        final long _tmpHotelID;
        _tmpHotelID = _cursor.getLong(_cursorIndexOfHotelID);
        final List<HotelPhoto> _tmpHotelPhotosApi;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfHotelPhotosApi);
        // Album photos are rebuilt by the converter that insertAlbum used for column 6.
        _tmpHotelPhotosApi = __hotelPhotoConverter.getListFromString(_tmp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item = new HotelAlbum(_tmpID,_tmpCoverPhotoID,_tmpCoverPhotoPath,_tmpCoverPhotoPathAddress,_tmpHotelID,_tmpHotelPhotosApi,_tmpName,_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HotelAlbum getAlbum(long id) {
    final String _sql = "select * from HotelAlbum where ID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfCoverPhotoID = CursorUtil.getColumnIndexOrThrow(_cursor, "CoverPhotoID");
      final int _cursorIndexOfCoverPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "CoverPhotoPath");
      final int _cursorIndexOfCoverPhotoPathAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "CoverPhotoPathAddress");
      final int _cursorIndexOfHotelID = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelID");
      final int _cursorIndexOfHotelPhotosApi = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelPhotosApi");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "Priority");
      final HotelAlbum _result;
      // This is the same row mapping as the loop in getAlbums, applied to at most one row.
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final long _tmpCoverPhotoID;
        _tmpCoverPhotoID = _cursor.getLong(_cursorIndexOfCoverPhotoID);
        final String _tmpCoverPhotoPath;
        _tmpCoverPhotoPath = _cursor.getString(_cursorIndexOfCoverPhotoPath);
        final String _tmpCoverPhotoPathAddress;
        _tmpCoverPhotoPathAddress = _cursor.getString(_cursorIndexOfCoverPhotoPathAddress);
        final long _tmpHotelID;
        _tmpHotelID = _cursor.getLong(_cursorIndexOfHotelID);
        final List<HotelPhoto> _tmpHotelPhotosApi;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfHotelPhotosApi);
        _tmpHotelPhotosApi = __hotelPhotoConverter.getListFromString(_tmp);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result = new HotelAlbum(_tmpID,_tmpCoverPhotoID,_tmpCoverPhotoPath,_tmpCoverPhotoPathAddress,_tmpHotelID,_tmpHotelPhotosApi,_tmpName,_tmpPriority);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public HotelRoomType getRoomType(long id) {
    final String _sql = "select * from HotelRoomType where ID = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "SubTitle");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "Descr");
      final int _cursorIndexOfRefundDescr = CursorUtil.getColumnIndexOrThrow(_cursor, "RefundDescr");
      final int _cursorIndexOfHotelID = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelID");
      final int _cursorIndexOfMarketPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "MarketPrice");
      final int _cursorIndexOfListPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ListPrice");
      final int _cursorIndexOfDiscountPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "DiscountPrice");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalAmount");
      final int _cursorIndexOfSurplusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "SurplusAmount");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "Points");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "Priority");
      final int _cursorIndexOfDefaultDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultDiscount");
      final int _cursorIndexOfIsUserCard = CursorUtil.getColumnIndexOrThrow(_cursor, "IsUserCard");
      final int _cursorIndexOfFavorableExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "FavorableExplain");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "Tags");
      final int _cursorIndexOfVIPPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "VIPPrices");
      final int _cursorIndexOfRoomTypeFacilities = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomTypeFacilities");
      final int _cursorIndexOfHotelPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "HotelPhotos");
      final HotelRoomType _result;
      if(_cursor.moveToFirst()) {
        final long _tmpID;
        _tmpID = _cursor.getLong(_cursorIndexOfID);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpSubTitle;
        _tmpSubTitle = _cursor.getString(_cursorIndexOfSubTitle);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpDescr;
        _tmpDescr = _cursor.getString(_cursorIndexOfDescr);
        final String _tmpRefundDescr;
        _tmpRefundDescr = _cursor.getString(_cursorIndexOfRefundDescr);
        final long _tmpHotelID;
        _tmpHotelID = _cursor.getLong(_cursorIndexOfHotelID);
        final double _tmpMarketPrice;
        _tmpMarketPrice = _cursor.getDouble(_cursorIndexOfMarketPrice);
        final double _tmpListPrice;
        _tmpListPrice = _cursor.getDouble(_cursorIndexOfListPrice);
        final double _tmpDiscountPrice;
        _tmpDiscountPrice = _cursor.getDouble(_cursorIndexOfDiscountPrice);
        final int _tmpTotalAmount;
        _tmpTotalAmount = _cursor.getInt(_cursorIndexOfTotalAmount);
        final int _tmpSurplusAmount;
        _tmpSurplusAmount = _cursor.getInt(_cursorIndexOfSurplusAmount);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        final float _tmpDefaultDiscount;
        // DefaultDiscount was bound as a double but is narrowed to float here.
        _tmpDefaultDiscount = _cursor.getFloat(_cursorIndexOfDefaultDiscount);
        final boolean _tmpIsUserCard;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUserCard);
        // Any non-zero stored value counts as true. For example, 1 gives true, 0 gives false, and
        // a stored 2 would also give true.
        _tmpIsUserCard = _tmp != 0;
        final String _tmpFavorableExplain;
        _tmpFavorableExplain = _cursor.getString(_cursorIndexOfFavorableExplain);
        final List<RoomTag> _tmpTags;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfTags);
        // Each list column is passed to the converter that wrote it: tags, VIP prices, facilities,
        // and photos through the converter shared with albums.
        _tmpTags = __roomTagConverter.getListFromString(_tmp_1);
        final List<VIPPrice> _tmpVIPPrices;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfVIPPrices);
        _tmpVIPPrices = __vIPPriceConverter.getListFromString(_tmp_2);
        final List<RoomTypeFacility> _tmpRoomTypeFacilities;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfRoomTypeFacilities);
        _tmpRoomTypeFacilities = __facilityConverter.getListFromString(_tmp_3);
        final List<HotelPhoto> _tmpHotelPhotos;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfHotelPhotos);
        _tmpHotelPhotos = __hotelPhotoConverter.getListFromString(_tmp_4);
        // The arguments follow the HotelRoomType constructor's order, which matches the 21 columns
        // in the insert statement.
        _result = new HotelRoomType(_tmpID,_tmpName,_tmpSubTitle,_tmpCode,_tmpDescr,_tmpRefundDescr,_tmpHotelID,_tmpMarketPrice,_tmpListPrice,_tmpDiscountPrice,_tmpTotalAmount,_tmpSurplusAmount,_tmpPoints,_tmpPriority,_tmpDefaultDiscount,_tmpIsUserCard,_tmpFavorableExplain,_tmpTags,_tmpVIPPrices,_tmpRoomTypeFacilities,_tmpHotelPhotos);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released whether a row was found, no row was found,
      // or conversion threw.
      _cursor.close();
      _statement.release();
    }
  }
}
