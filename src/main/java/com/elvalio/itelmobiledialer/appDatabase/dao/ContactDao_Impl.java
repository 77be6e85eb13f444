/*
 * Implements ContactDao on a RoomDatabase by binding SQLite statements by hand. Writes go through
 * three entity adapters (insert or replace, delete by processed_number, update by
 * processed_number), two shared compiled statements for the favourite flag, and one statement
 * compiled per call for deleteByContactIdNotIn; each write runs in a transaction that commits only
 * after setTransactionSuccessful. Reads acquire a pooled RoomSQLiteQuery, bind arguments by
 * 1-based position and copy cursor columns into Contact, ContactNameNumber, ContactResponse or
 * String values. One-shot reads release the query in finally, LiveData reads release it when their
 * Callable is finalized, and paged reads hand it to every LimitOffsetDataSource their factory
 * creates.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;
import com.elvalio.itelmobiledialer.appDatabase.typeConverter.RoomBoolIntConverter;

import app.contact.model.ContactResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the contacts table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // The database that every statement, cursor and transaction in this class runs against.
  private final RoomDatabase __db;

  // Binds all 18 Contact columns into INSERT OR REPLACE; used by insert and insertAll.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // Deletes by processed_number alone; every other field of the Contact passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

  // Rewrites all 18 columns of the row found by the Contact's processed_number, including
  // processed_number itself with the same value.
  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  // Fixed SQL and a fixed argument count, so it is compiled for reuse by updateFavStatus; each use
  // is bracketed by acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavStatus;

  // The same arrangement for updateFavStatusByProcessedNumber.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFavStatusByProcessedNumber;

  // Builds every adapter and shared statement up front; each supplies its SQL through createQuery,
  // and the adapters also supply their argument binding through bind.
  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The subclasses below override only createQuery and bind, so the column order in the SQL and
    // the slot numbers in bind are the only contract between them; changing one without the other
    // shifts every value into the wrong column.
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: inserting a Contact that conflicts on a unique key replaces the existing row
        // instead of failing, so insert also serves as an upsert. The 18 placeholders follow the
        // column list in order.
        return "INSERT OR REPLACE INTO `contacts` (`number`,`name`,`lookup_key`,`contact_id`,`photo_uri`,`processed_number`,`is_favourite`,`publicKey`,`seed`,`designation`,`officeName`,`isDeleted`,`isSignedUp`,`profilePicture`,`profileHash`,`email`,`phoneNumber`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.number);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.lookupKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lookupKey);
        }
        if (value.contactId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.contactId);
        }
        if (value.photoUri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.photoUri);
        }
        if (value.processedNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.processedNumber);
        }
        // Booleans go through RoomBoolIntConverter.toInt, and every read below uses the same
        // converter's toBoolean, so both directions must stay paired if the stored form ever
        // changes.
        stmt.bindLong(7, RoomBoolIntConverter.toInt(value.isFavorite));
        if (value.publicKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.publicKey);
        }
        if (value.seed == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.seed);
        }
        if (value.designation == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.designation);
        }
        if (value.officeName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.officeName);
        }
        stmt.bindLong(12, RoomBoolIntConverter.toInt(value.isDeleted));
        stmt.bindLong(13, RoomBoolIntConverter.toInt(value.isSignedUp));
        if (value.profilePicture == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.profilePicture);
        }
        if (value.profileHash == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.profileHash);
        }
        if (value.email == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.email);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.phoneNumber);
        }
        if (value.sortOrder == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sortOrder);
        }
      }
    };
    // Binds one slot only, so two Contacts that share a processed number delete the same row
    // whatever their other fields hold.
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // A Contact with a null processedNumber binds NULL, = NULL matches nothing, and delete
        // returns 0.
        return "DELETE FROM `contacts` WHERE `processed_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.processedNumber == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.processedNumber);
        }
      }
    };
    // The SET list binds the same 18 values in the same order as the insert adapter, so a new
    // column has to be added to both SQL strings, both bind methods and every read mapping below
    // in step.
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT: a constraint conflict aborts the statement with an exception instead of
        // replacing rows.
        return "UPDATE OR ABORT `contacts` SET `number` = ?,`name` = ?,`lookup_key` = ?,`contact_id` = ?,`photo_uri` = ?,`processed_number` = ?,`is_favourite` = ?,`publicKey` = ?,`seed` = ?,`designation` = ?,`officeName` = ?,`isDeleted` = ?,`isSignedUp` = ?,`profilePicture` = ?,`profileHash` = ?,`email` = ?,`phoneNumber` = ?,`sortOrder` = ? WHERE `processed_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.number == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.number);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.lookupKey == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lookupKey);
        }
        if (value.contactId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.contactId);
        }
        if (value.photoUri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.photoUri);
        }
        if (value.processedNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.processedNumber);
        }
        stmt.bindLong(7, RoomBoolIntConverter.toInt(value.isFavorite));
        if (value.publicKey == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.publicKey);
        }
        if (value.seed == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.seed);
        }
        if (value.designation == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.designation);
        }
        if (value.officeName == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.officeName);
        }
        stmt.bindLong(12, RoomBoolIntConverter.toInt(value.isDeleted));
        stmt.bindLong(13, RoomBoolIntConverter.toInt(value.isSignedUp));
        if (value.profilePicture == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.profilePicture);
        }
        if (value.profileHash == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.profileHash);
        }
        if (value.email == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.email);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.phoneNumber);
        }
        if (value.sortOrder == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.sortOrder);
        }
        // Slot 19 is the WHERE key and repeats processedNumber; a null binds NULL, matches no row,
        // and update returns 0.
        if (value.processedNumber == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.processedNumber);
        }
      }
    };
    // Its placeholder order is flag, processed number, lookup key, and updateFavStatus binds them
    // in that order.
    this.__preparedStmtOfUpdateFavStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE contacts SET is_favourite = ? WHERE processed_number = ? OR lookup_key = ?";
        return _query;
      }
    };
    // The same flag update narrowed to processed_number, with two placeholders: flag first, then
    // number.
    this.__preparedStmtOfUpdateFavStatusByProcessedNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE contacts SET is_favourite = ? WHERE processed_number = ?";
        return _query;
      }
    };
  }

  // Wraps the single insert in a transaction; if insertAndReturnId throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
  @Override
  public long insert(final Contact item) {
    // Fails fast if the calling thread is inside a suspending transaction; the other blocking
    // reads and writes below open with the same check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfContact.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<Contact> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final List<Long> _result = __insertionAdapterOfContact.insertAndReturnIdsList(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Contact item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __deletionAdapterOfContact.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Contact item) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfContact.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // The one argument fills both placeholders, processed_number and number, so slots 1 and 2
  // receive the same value.
  @Override
  public String getNameByNumber(final String number) {
    final String _sql = "SELECT name FROM contacts WHERE processed_number = ? OR number = ? LIMIT 1";
    // acquire takes a query object from Room's pool sized for two arguments; the release in
    // finally returns it, so every exit path must reach that finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    // Reads on the calling thread; the cursor and the pooled query are both given back in finally,
    // even when reading throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst is false on an empty result, and that is what turns "no match" into null.
      if (_cursor.moveToFirst()) {
        // null comes back both when nothing matches and when the matching row's name is NULL.
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds the IN list with one ? per element: two numbers give "IN (?,?)" with argCount 2, while
  // an empty array gives "IN ()", which SQLite evaluates as false, so the cursor is empty. A null
  // array throws NullPointerException at numbers.length.
  @Override
  public Cursor byProcessedNumbers(final String[] numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contacts WHERE processed_number IN (");
    final int _inputSizeNumbers = numbers.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding walks the array in order, so slot k holds numbers[k-1]; a null element binds NULL,
    // which IN never matches.
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Unlike the other reads, nothing is closed or released here: the cursor is returned open and
    // the caller owns it.
    return __db.query(_statement);
  }

  // Binds flag, processed number and lookup key in the SQL's placeholder order, then runs the
  // shared statement in a transaction; the release in finally hands it back even when the update
  // throws.
  @Override
  public void updateFavStatus(final String processedNumber, final String lookupKey, final boolean favorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavStatus.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(favorite));
    _argIndex++;
    // A null processedNumber binds NULL and matches no row, but rows with the given lookup key are
    // still updated.
    if (processedNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, processedNumber);
    }
    _argIndex++;
    if (lookupKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lookupKey);
    }
    _argIndex++;
    // The transaction wraps only the execute; if execute throws, finally still ends the
    // transaction first and then releases the statement.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected-row count, which this void method drops.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavStatus.release(_stmt);
    }
  }

  // Same flow as updateFavStatus with two slots, flag first and then processed number; a null
  // processedNumber changes nothing.
  @Override
  public void updateFavStatusByProcessedNumber(final String processedNumber, final boolean favorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavStatusByProcessedNumber.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, RoomBoolIntConverter.toInt(favorite));
    _argIndex++;
    if (processedNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, processedNumber);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavStatusByProcessedNumber.release(_stmt);
    }
  }

  @Override
  public List<Contact> getContactsById(final String contactId) {
    final String _sql = "SELECT * FROM contacts WHERE contact_id = ?";
    // One slot for contact_id; a null contactId binds NULL and yields an empty list, since = NULL
    // never matches.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop, so a missing column throws
      // IllegalArgumentException up front; the loop then reads each value by index.
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
      final int _cursorIndexOfContactid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfPhotouri = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
      final int _cursorIndexOfProcessednumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignedUp");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfProfileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profileHash");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      // Presized from getCount; an empty result gives an empty list, never null.
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once and skips an
      // empty cursor entirely.
      while (_cursor.moveToNext()) {
        final Contact _item = new Contact();
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
        _item.contactId = _cursor.isNull(_cursorIndexOfContactid) ? null : _cursor.getString(_cursorIndexOfContactid);
        _item.photoUri = _cursor.isNull(_cursorIndexOfPhotouri) ? null : _cursor.getString(_cursorIndexOfPhotouri);
        _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessednumber) ? null : _cursor.getString(_cursorIndexOfProcessednumber);
        // Boolean columns are read with getInt and turned back by RoomBoolIntConverter.toBoolean,
        // the counterpart of the toInt used when binding.
        _item.isFavorite = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsfavourite));
        _item.publicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
        _item.seed = _cursor.isNull(_cursorIndexOfSeed) ? null : _cursor.getString(_cursorIndexOfSeed);
        _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
        _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
        _item.isDeleted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDeleted));
        _item.isSignedUp = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsSignedUp));
        _item.profilePicture = _cursor.isNull(_cursorIndexOfProfilePicture) ? null : _cursor.getString(_cursorIndexOfProfilePicture);
        _item.profileHash = _cursor.isNull(_cursorIndexOfProfileHash) ? null : _cursor.getString(_cursorIndexOfProfileHash);
        _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
        _item.phoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.sortOrder = _cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getString(_cursorIndexOfSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns null both when no contact matches and when the match has a NULL contact_id; with LIMIT
  // 1, which of several matches wins depends on the order SQLite scans them.
  @Override
  public String getContactIdByNumber(final String number) {
    final String _sql = "SELECT contact_id FROM contacts WHERE processed_number = ? OR number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same SQL and binding as getContactIdByNumber; only the parameter name differs.
  @Override
  public String getContactIdByFlatNumber(final String flatNumber) {
    final String _sql = "SELECT contact_id FROM contacts WHERE processed_number = ? OR number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (flatNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flatNumber);
    }
    _argIndex++;
    if (flatNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flatNumber);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.isNull(0) ? null : _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unlike getNameByNumber, this matches processed_number alone, so passing the raw number finds
  // nothing unless both columns hold the same text.
  @Override
  public Contact getByProcessedNumber(final String processedNumber) {
    final String _sql = "SELECT * FROM contacts WHERE processed_number = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (processedNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, processedNumber);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup runs even when no row matched, so a schema mismatch throws here regardless
      // of the result.
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
      final int _cursorIndexOfContactid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfPhotouri = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
      final int _cursorIndexOfProcessednumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignedUp");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfProfileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profileHash");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final Contact _result;
      // Only the first row is mapped; with no row the method returns null rather than an empty
      // Contact.
      if (_cursor.moveToFirst()) {
        final Contact _row = new Contact();
        _row.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _row.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _row.lookupKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
        _row.contactId = _cursor.isNull(_cursorIndexOfContactid) ? null : _cursor.getString(_cursorIndexOfContactid);
        _row.photoUri = _cursor.isNull(_cursorIndexOfPhotouri) ? null : _cursor.getString(_cursorIndexOfPhotouri);
        _row.processedNumber = _cursor.isNull(_cursorIndexOfProcessednumber) ? null : _cursor.getString(_cursorIndexOfProcessednumber);
        _row.isFavorite = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsfavourite));
        _row.publicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
        _row.seed = _cursor.isNull(_cursorIndexOfSeed) ? null : _cursor.getString(_cursorIndexOfSeed);
        _row.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
        _row.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
        _row.isDeleted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDeleted));
        _row.isSignedUp = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsSignedUp));
        _row.profilePicture = _cursor.isNull(_cursorIndexOfProfilePicture) ? null : _cursor.getString(_cursorIndexOfProfilePicture);
        _row.profileHash = _cursor.isNull(_cursorIndexOfProfileHash) ? null : _cursor.getString(_cursorIndexOfProfileHash);
        _row.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
        _row.phoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
        _row.sortOrder = _cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getString(_cursorIndexOfSortOrder);
        _result = _row;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts matches on either column; a COUNT(*) without GROUP BY always yields one row, and
  // getInt(0) != 0 turns it into the answer, so a count of 2 gives true.
  @Override
  public boolean isContact(final String number) {
    final String _sql = "SELECT COUNT(*) FROM contacts WHERE processed_number = ? OR number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, number);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only builds the LiveData; the Callable runs later, when the LiveData is observed, and again
  // after each change to contacts.
  @Override
  public LiveData<List<Contact>> getFavContactLiveData() {
    final String _sql = "SELECT * FROM contacts WHERE is_favourite = 1 ORDER BY name COLLATE NOCASE";
    // No arguments, so the query object is acquired with size 0 and serves the LiveData for its
    // whole life.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the contacts table only; false means the Callable is not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts"}, false, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        // Each run opens a fresh cursor on the shared query and closes it in finally; the query
        // itself stays unreleased because the next run needs it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
          final int _cursorIndexOfContactid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfPhotouri = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
          final int _cursorIndexOfProcessednumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
          final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignedUp");
          final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
          final int _cursorIndexOfProfileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profileHash");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          // A new list is built on every run, so observers receive a fresh List each time contacts
          // changes.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item = new Contact();
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
            _item.contactId = _cursor.isNull(_cursorIndexOfContactid) ? null : _cursor.getString(_cursorIndexOfContactid);
            _item.photoUri = _cursor.isNull(_cursorIndexOfPhotouri) ? null : _cursor.getString(_cursorIndexOfPhotouri);
            _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessednumber) ? null : _cursor.getString(_cursorIndexOfProcessednumber);
            _item.isFavorite = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsfavourite));
            _item.publicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
            _item.seed = _cursor.isNull(_cursorIndexOfSeed) ? null : _cursor.getString(_cursorIndexOfSeed);
            _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
            _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
            _item.isDeleted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDeleted));
            _item.isSignedUp = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsSignedUp));
            _item.profilePicture = _cursor.isNull(_cursorIndexOfProfilePicture) ? null : _cursor.getString(_cursorIndexOfProfilePicture);
            _item.profileHash = _cursor.isNull(_cursorIndexOfProfileHash) ? null : _cursor.getString(_cursorIndexOfProfileHash);
            _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
            _item.phoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.sortOrder = _cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getString(_cursorIndexOfSortOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // finalize runs when the garbage collector decides, so the pooled query returns to the pool
      // at no fixed time after the LiveData is dropped.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The list fills two IN lists: ["a","b"] builds "processed_number IN (?,?) OR number IN (?,?)"
  // with argCount 4, and slots 1–2 and 3–4 are bound from the same list in the same order.
  @Override
  public List<Contact> getContactByFlatNumber(final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM contacts WHERE processed_number IN (");
    // A null list throws NullPointerException at size(); an empty list gives empty IN lists and no
    // rows.
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") OR number IN (");
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSizeNumbers + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The second pass continues from the _argIndex the first pass left, so it fills the number IN
    // list.
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
      final int _cursorIndexOfContactid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfPhotouri = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
      final int _cursorIndexOfProcessednumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignedUp");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfProfileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profileHash");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item = new Contact();
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
        _item.contactId = _cursor.isNull(_cursorIndexOfContactid) ? null : _cursor.getString(_cursorIndexOfContactid);
        _item.photoUri = _cursor.isNull(_cursorIndexOfPhotouri) ? null : _cursor.getString(_cursorIndexOfPhotouri);
        _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessednumber) ? null : _cursor.getString(_cursorIndexOfProcessednumber);
        _item.isFavorite = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsfavourite));
        _item.publicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
        _item.seed = _cursor.isNull(_cursorIndexOfSeed) ? null : _cursor.getString(_cursorIndexOfSeed);
        _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
        _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
        _item.isDeleted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDeleted));
        _item.isSignedUp = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsSignedUp));
        _item.profilePicture = _cursor.isNull(_cursorIndexOfProfilePicture) ? null : _cursor.getString(_cursorIndexOfProfilePicture);
        _item.profileHash = _cursor.isNull(_cursorIndexOfProfileHash) ? null : _cursor.getString(_cursorIndexOfProfileHash);
        _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
        _item.phoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.sortOrder = _cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getString(_cursorIndexOfSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same row mapping as getFavContactLiveData without the is_favourite filter.
  @Override
  public LiveData<List<Contact>> getAllContactsLive() {
    final String _sql = "SELECT * FROM contacts ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation works per table: any insert, update or delete on contacts re-runs this
    // full-table read, even for rows whose name didn't change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts"}, false, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
          final int _cursorIndexOfContactid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
          final int _cursorIndexOfPhotouri = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
          final int _cursorIndexOfProcessednumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
          final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
          final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
          final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
          final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final int _cursorIndexOfIsSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignedUp");
          final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
          final int _cursorIndexOfProfileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profileHash");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Contact _item = new Contact();
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
            _item.contactId = _cursor.isNull(_cursorIndexOfContactid) ? null : _cursor.getString(_cursorIndexOfContactid);
            _item.photoUri = _cursor.isNull(_cursorIndexOfPhotouri) ? null : _cursor.getString(_cursorIndexOfPhotouri);
            _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessednumber) ? null : _cursor.getString(_cursorIndexOfProcessednumber);
            _item.isFavorite = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsfavourite));
            _item.publicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
            _item.seed = _cursor.isNull(_cursorIndexOfSeed) ? null : _cursor.getString(_cursorIndexOfSeed);
            _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
            _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
            _item.isDeleted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDeleted));
            _item.isSignedUp = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsSignedUp));
            _item.profilePicture = _cursor.isNull(_cursorIndexOfProfilePicture) ? null : _cursor.getString(_cursorIndexOfProfilePicture);
            _item.profileHash = _cursor.isNull(_cursorIndexOfProfileHash) ? null : _cursor.getString(_cursorIndexOfProfileHash);
            _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
            _item.phoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.sortOrder = _cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getString(_cursorIndexOfSortOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on finalization, like the favourites query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of getAllContactsLive: same SQL, read once on the calling thread.
  @Override
  public List<Contact> getAll() {
    final String _sql = "SELECT * FROM contacts ORDER BY name COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLookupkey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup_key");
      final int _cursorIndexOfContactid = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
      final int _cursorIndexOfPhotouri = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_uri");
      final int _cursorIndexOfProcessednumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processed_number");
      final int _cursorIndexOfIsfavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "publicKey");
      final int _cursorIndexOfSeed = CursorUtil.getColumnIndexOrThrow(_cursor, "seed");
      final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
      final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
      final int _cursorIndexOfIsSignedUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignedUp");
      final int _cursorIndexOfProfilePicture = CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicture");
      final int _cursorIndexOfProfileHash = CursorUtil.getColumnIndexOrThrow(_cursor, "profileHash");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Contact _item = new Contact();
        _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
        _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupkey) ? null : _cursor.getString(_cursorIndexOfLookupkey);
        _item.contactId = _cursor.isNull(_cursorIndexOfContactid) ? null : _cursor.getString(_cursorIndexOfContactid);
        _item.photoUri = _cursor.isNull(_cursorIndexOfPhotouri) ? null : _cursor.getString(_cursorIndexOfPhotouri);
        _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessednumber) ? null : _cursor.getString(_cursorIndexOfProcessednumber);
        _item.isFavorite = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsfavourite));
        _item.publicKey = _cursor.isNull(_cursorIndexOfPublicKey) ? null : _cursor.getString(_cursorIndexOfPublicKey);
        _item.seed = _cursor.isNull(_cursorIndexOfSeed) ? null : _cursor.getString(_cursorIndexOfSeed);
        _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
        _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
        _item.isDeleted = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsDeleted));
        _item.isSignedUp = RoomBoolIntConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsSignedUp));
        _item.profilePicture = _cursor.isNull(_cursorIndexOfProfilePicture) ? null : _cursor.getString(_cursorIndexOfProfilePicture);
        _item.profileHash = _cursor.isNull(_cursorIndexOfProfileHash) ? null : _cursor.getString(_cursorIndexOfProfileHash);
        _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
        _item.phoneNumber = _cursor.isNull(_cursorIndexOfPhoneNumber) ? null : _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.sortOrder = _cursor.isNull(_cursorIndexOfSortOrder) ? null : _cursor.getString(_cursorIndexOfSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Watches contacts only and reads three columns by alias; getColumnIndexOrThrow("number") finds
  // the processed_number value because of the AS in the SQL.
  @Override
  public LiveData<List<ContactNameNumber>> getContactNameNumbersLive() {
    final String _sql = "SELECT name, processed_number AS number, email FROM contacts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts"}, false, new Callable<List<ContactNameNumber>>() {
      @Override
      public List<ContactNameNumber> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          // Each row yields one ContactNameNumber, so a name that appears on several rows appears
          // that many times.
          final List<ContactNameNumber> _result = new ArrayList<ContactNameNumber>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactNameNumber _item = new ContactNameNumber();
            _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
            _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The placeholder count depends on the list size, so the statement is compiled fresh on each
  // call instead of being kept in a shared field like the favourite updates.
  @Override
  public void deleteByContactIdNotIn(final List<String> contactIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM contacts WHERE contact_id NOT IN (");
    // For example, ids ["3","7"] give "NOT IN (?,?)" and delete every other contact, but rows with
    // a NULL contact_id stay, because NULL NOT IN ('3','7') is NULL, not true.
    final int _inputSizeContactIds = contactIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeContactIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Binds each id in list order; a null element makes x NOT IN (..., NULL) never true, so a null
    // in contactIds deletes nothing.
    int _argIndex = 1;
    for (String _item : contactIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs in its own transaction; the deleted-row count from executeUpdateDelete is not returned.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // query is bound three times, once per LIKE, and the excluded numbers follow: query "%jo%" with
  // numbers ["111","222"] gives argCount 3 + 2 = 5, with slots 1–3 holding the pattern and slots
  // 4–5 the numbers.
  @Override
  public DataSource.Factory<Integer, ContactResponse> getAllLivePagedFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is assembled in pieces because the length of the NOT IN list is known only at call
    // time.
    _stringBuilder.append("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The factory captures one bound statement; every data source it creates, for example after an
    // invalidation, reuses those same arguments, so a new query text or exclusion list needs a new
    // factory.
    return new DataSource.Factory<Integer, ContactResponse>() {
      @Override
      public LimitOffsetDataSource<ContactResponse> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET; true registers an observer
        // on contacts, subscriber and block, so a write to any of them invalidates the current
        // source.
        return new LimitOffsetDataSource<ContactResponse>(__db, _statement, false, true, "contacts","subscriber","block") {
          @Override
          protected List<ContactResponse> convertRows(Cursor _cursor) {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
            final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
            final int _cursorIndexOfLookupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // Sized from this page's cursor, which holds at most one page of rows, not the whole
            // result.
            final List<ContactResponse> _res = new ArrayList<ContactResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactResponse _item = new ContactResponse();
              _item.contactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessedNumber) ? null : _cursor.getString(_cursorIndexOfProcessedNumber);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
              _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
              _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
              _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupKey) ? null : _cursor.getString(_cursorIndexOfLookupKey);
              // status is read with getInt and no null check; the CASE always yields 0 or 1.
              _item.status = _cursor.getInt(_cursorIndexOfStatus);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Same WHERE clause and binding as getAllLivePagedFiltered, but returns only the names, all at
  // once as LiveData rather than in pages.
  @Override
  public LiveData<List<String>> getAllContactNameFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Watches contacts, subscriber and block, the same tables the paged variant observes, so both
    // lists refresh on the same writes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts","subscriber","block"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        // Runs on each invalidation with the arguments bound when this method was called, so
        // changing the filter means calling the method again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // Column 0 is c.name; NULL names stay in the list as null entries.
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // s.number IS NOT NULL turns the LEFT JOIN into a requirement: a contact with no subscriber row
  // is dropped. For numbers ["9"], argCount is 3 + 1 = 4.
  @Override
  public DataSource.Factory<Integer, ContactResponse> getAppLivePagedFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Among the filtered pages, only this one and the non-app page test the subscriber join in
    // WHERE; the others use it only for status.
    _stringBuilder.append("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NOT NULL AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactResponse>() {
      @Override
      public LimitOffsetDataSource<ContactResponse> create() {
        // Observes the same tables as the all-contacts page, so a new subscriber row can move a
        // contact into this list at the next invalidation.
        return new LimitOffsetDataSource<ContactResponse>(__db, _statement, false, true, "contacts","subscriber","block") {
          @Override
          protected List<ContactResponse> convertRows(Cursor _cursor) {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
            final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
            final int _cursorIndexOfLookupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ContactResponse> _res = new ArrayList<ContactResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactResponse _item = new ContactResponse();
              _item.contactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessedNumber) ? null : _cursor.getString(_cursorIndexOfProcessedNumber);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
              _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
              _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
              _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupKey) ? null : _cursor.getString(_cursorIndexOfLookupKey);
              // Every row here has a subscriber match, so status is 0 when presencestate is 0 and
              // 1 otherwise, a NULL presencestate included.
              _item.status = _cursor.getInt(_cursorIndexOfStatus);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Names for the app-contact page; the binding is identical and the SQL differs only in the
  // selected column.
  @Override
  public LiveData<List<String>> getAppContactNameFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NOT NULL AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts","subscriber","block"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Adds c.is_favourite = 1 ahead of the search; updateFavStatus and
  // updateFavStatusByProcessedNumber change which rows pass it.
  @Override
  public DataSource.Factory<Integer, ContactResponse> getFavoriteLivePagedFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.is_favourite = 1 AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    // With an empty numbers list, argCount is 3 and the SQL contains "NOT IN ()"; SQLite treats
    // that as true, so nothing is excluded.
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactResponse>() {
      @Override
      public LimitOffsetDataSource<ContactResponse> create() {
        // is_favourite lives in contacts, so a favourite toggle invalidates this source through
        // the contacts observer.
        return new LimitOffsetDataSource<ContactResponse>(__db, _statement, false, true, "contacts","subscriber","block") {
          @Override
          protected List<ContactResponse> convertRows(Cursor _cursor) {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
            final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
            final int _cursorIndexOfLookupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ContactResponse> _res = new ArrayList<ContactResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactResponse _item = new ContactResponse();
              _item.contactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessedNumber) ? null : _cursor.getString(_cursorIndexOfProcessedNumber);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
              _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
              _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
              _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupKey) ? null : _cursor.getString(_cursorIndexOfLookupKey);
              // Favourites without a subscriber row still show status 1 through the CASE's ELSE
              // branch.
              _item.status = _cursor.getInt(_cursorIndexOfStatus);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Name-only LiveData twin of getFavoriteLivePagedFiltered, also ordered by name ignoring case.
  @Override
  public LiveData<List<String>> getFavoriteContactNameFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.is_favourite = 1 AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts","subscriber","block"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The block subquery sits inside the SQL text, so a write to block reaches this page through the
  // data source's block observer rather than through any argument.
  @Override
  public DataSource.Factory<Integer, ContactResponse> getBlockedLivePagedFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number IN (SELECT number FROM block) AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    // query "%" matches any non-NULL value, and the IN test ensures a blocked contact's
    // processed_number is non-NULL, so with an empty numbers list every blocked contact appears.
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactResponse>() {
      @Override
      public LimitOffsetDataSource<ContactResponse> create() {
        return new LimitOffsetDataSource<ContactResponse>(__db, _statement, false, true, "contacts","subscriber","block") {
          @Override
          protected List<ContactResponse> convertRows(Cursor _cursor) {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
            final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
            final int _cursorIndexOfLookupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ContactResponse> _res = new ArrayList<ContactResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactResponse _item = new ContactResponse();
              _item.contactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessedNumber) ? null : _cursor.getString(_cursorIndexOfProcessedNumber);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
              _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
              _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
              _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupKey) ? null : _cursor.getString(_cursorIndexOfLookupKey);
              _item.status = _cursor.getInt(_cursorIndexOfStatus);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Names of the blocked page; blocking or unblocking a number re-runs it, because block is among
  // the watched tables.
  @Override
  public LiveData<List<String>> getBlockedContactNameFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number IN (SELECT number FROM block) AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts","subscriber","block"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // A contact enters this page once its number leaves block; the data source's block observer
  // triggers the reload.
  @Override
  public DataSource.Factory<Integer, ContactResponse> getNotBlockedLivePagedFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number NOT IN (SELECT number FROM block) AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    // Numbers in the numbers list are excluded even when they are not blocked: numbers ["555"]
    // drops the contact whose processed number is 555.
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactResponse>() {
      @Override
      public LimitOffsetDataSource<ContactResponse> create() {
        return new LimitOffsetDataSource<ContactResponse>(__db, _statement, false, true, "contacts","subscriber","block") {
          @Override
          protected List<ContactResponse> convertRows(Cursor _cursor) {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
            final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
            final int _cursorIndexOfLookupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ContactResponse> _res = new ArrayList<ContactResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactResponse _item = new ContactResponse();
              _item.contactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessedNumber) ? null : _cursor.getString(_cursorIndexOfProcessedNumber);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
              _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
              _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
              _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupKey) ? null : _cursor.getString(_cursorIndexOfLookupKey);
              _item.status = _cursor.getInt(_cursorIndexOfStatus);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Names for the not-blocked page, with query bound three times and the numbers after it.
  @Override
  public LiveData<List<String>> getNotBlockedContactNameFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number NOT IN (SELECT number FROM block) AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts","subscriber","block"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // s.number IS NULL keeps only contacts the LEFT JOIN could not pair with a subscriber row; once
  // subscriber gains that number, the next invalidation drops the contact from this page.
  @Override
  public DataSource.Factory<Integer, ContactResponse> getNonAppPhoneLivePagedFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NULL AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return new DataSource.Factory<Integer, ContactResponse>() {
      @Override
      public LimitOffsetDataSource<ContactResponse> create() {
        return new LimitOffsetDataSource<ContactResponse>(__db, _statement, false, true, "contacts","subscriber","block") {
          @Override
          protected List<ContactResponse> convertRows(Cursor _cursor) {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfProcessedNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "processedNumber");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDesignation = CursorUtil.getColumnIndexOrThrow(_cursor, "designation");
            final int _cursorIndexOfOfficeName = CursorUtil.getColumnIndexOrThrow(_cursor, "officeName");
            final int _cursorIndexOfLookupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "lookupKey");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ContactResponse> _res = new ArrayList<ContactResponse>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ContactResponse _item = new ContactResponse();
              _item.contactId = _cursor.isNull(_cursorIndexOfContactId) ? null : _cursor.getString(_cursorIndexOfContactId);
              _item.number = _cursor.isNull(_cursorIndexOfNumber) ? null : _cursor.getString(_cursorIndexOfNumber);
              _item.processedNumber = _cursor.isNull(_cursorIndexOfProcessedNumber) ? null : _cursor.getString(_cursorIndexOfProcessedNumber);
              _item.name = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              _item.email = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
              _item.designation = _cursor.isNull(_cursorIndexOfDesignation) ? null : _cursor.getString(_cursorIndexOfDesignation);
              _item.officeName = _cursor.isNull(_cursorIndexOfOfficeName) ? null : _cursor.getString(_cursorIndexOfOfficeName);
              _item.lookupKey = _cursor.isNull(_cursorIndexOfLookupKey) ? null : _cursor.getString(_cursorIndexOfLookupKey);
              _item.status = _cursor.getInt(_cursorIndexOfStatus);
              _res.add(_item);
            }
            return _res;
          }
        };
      }
    };
  }

  // Names for the non-app page; the LEFT JOIN is what makes the s.number IS NULL test possible, so
  // it cannot become an inner join.
  @Override
  public LiveData<List<String>> getNonAppPhoneContactNameFiltered(final String query, final List<String> numbers) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NULL AND (c.name LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" OR c.processed_number LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(") AND c.processed_number NOT IN (");
    final int _inputSizeNumbers = numbers.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeNumbers);
    _stringBuilder.append(") ORDER BY c.name COLLATE NOCASE");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSizeNumbers;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex++;
    for (String _item : numbers) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"contacts","subscriber","block"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(0) ? null : _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty because this class calls RoomBoolIntConverter only through static methods, so it never
  // needs an instance of it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
