/*
 * Implements the app's Room database: it declares a 29-table SQLite schema, builds the open helper
 * that creates, drops, validates and opens that schema at version 5, and lazily builds one shared
 * object per DAO type. RoomOpenHelper drives the lifecycle: createAllTables on a fresh file,
 * onPreMigrate and onValidateSchema around migrations, dropAllTables on a destructive fallback,
 * and onOpen each time the file is opened. Each DAO object is constructed with this database, so
 * its queries and change notifications run through the same open helper and the invalidation
 * tracker, which watches the same table list. clearAllTables empties every table in one
 * transaction, then checkpoints and compacts the file.
 */
package com.elvalio.itelmobiledialer.appDatabase;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elvalio.itelmobiledialer.appDatabase.dao.BlockDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BlockDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.BroadCastNotificationDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BroadCastNotificationDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.BurnMessageInfoDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BurnMessageInfoDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.BurnTimerDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.BurnTimerDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.CallLogDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.CallLogDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.ContactDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.ContactDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.CustomNotificationParamsDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.CustomNotificationParamsDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.DIDDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.DIDDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupMessageEligibleDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.GroupMessageEligibleDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.HiddenChatMemberDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.HiddenChatMemberDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.LocationRequestDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.LocationRequestDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageHistoryTimeDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageHistoryTimeDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageStatusDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageStatusDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.PersistentDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.PersistentDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.RateDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.RateDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.ReactionDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.ReactionDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.RechargeDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.RechargeDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.RetryDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.RetryDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscribedPackageDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscribedPackageDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberLookUpDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.SubscriberLookUpDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.TopUpLogDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.TopUpLogDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.UserNumberDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.UserNumberDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.VoiceMailDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.VoiceMailDao_Impl;
import com.elvalio.itelmobiledialer.appDatabase.dao.WorkingTimeDao;
import com.elvalio.itelmobiledialer.appDatabase.dao.WorkingTimeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The concrete database handed to callers. The superclass supplies transactions, the main-thread
 * check, mCallbacks and mDatabase, while this class fills in the schema, the tracker, the helper
 * and the DAO factories. The table names in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema appear in the same order and must stay in
 * step: a table added to one list but not the others would be left uncleared, unwatched or never
 * checked.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter, while holding the lock.
   * Volatile makes a DAO written by one thread fully visible to another thread's unlocked read, so
   * the fast path can skip the lock. The same rule holds for every field down to _workingTimeDao.
   */
  private volatile BlockDao _blockDao;

  private volatile BroadCastNotificationDao _broadCastNotificationDao;

  private volatile BurnMessageInfoDao _burnMessageInfoDao;

  private volatile BurnTimerDao _burnTimerDao;

  private volatile CallLogDao _callLogDao;

  private volatile ContactDao _contactDao;

  private volatile CustomNotificationParamsDao _customNotificationParamsDao;

  private volatile DIDDao _dIDDao;

  private volatile GroupDao _groupDao;

  private volatile GroupMessageEligibleDao _groupMessageEligibleDao;

  private volatile HiddenChatMemberDao _hiddenChatMemberDao;

  private volatile LocationRequestDao _locationRequestDao;

  private volatile MessageDao _messageDao;

  private volatile MessageHistoryTimeDao _messageHistoryTimeDao;

  private volatile MessageStatusDao _messageStatusDao;

  private volatile PersistentDao _persistentDao;

  private volatile RateDao _rateDao;

  private volatile ReactionDao _reactionDao;

  private volatile RechargeDao _rechargeDao;

  private volatile RetryDao _retryDao;

  private volatile SubscribedPackageDao _subscribedPackageDao;

  private volatile SubscriberDao _subscriberDao;

  private volatile SubscriberLookUpDao _subscriberLookUpDao;

  private volatile TopUpLogDao _topUpLogDao;

  private volatile UserNumberDao _userNumberDao;

  private volatile VoiceMailDao _voiceMailDao;

  private volatile WorkingTimeDao _workingTimeDao;

  /**
   * Double-checked lazy creation. The unlocked read returns the cached object on every call after
   * the first. Only when it sees null does a thread lock the database and test again, so two
   * threads that both see null still end up sharing a single BlockDao_Impl. The lock is this
   * database instance, which every other DAO getter also uses, so first-time creations of
   * different DAOs wait on each other.
   */
  @Override
  public BlockDao blockDao() {
    if (_blockDao != null) {
      return _blockDao;
    } else {
      synchronized(this) {
        // This second test stops a duplicate: a thread that was blocked on the lock while another
        // thread created the DAO finds the field already set. Without the test, it would overwrite
        // that object with a new one.
        if(_blockDao == null) {
          // Passing this makes the DAO run its statements through this database's open helper and
          // transactions.
          _blockDao = new BlockDao_Impl(this);
        }
        return _blockDao;
      }
    }
  }

  /**
   * Returns the single BroadCastNotificationDao_Impl kept in _broadCastNotificationDao. It is
   * built on the first call with the same read, lock and recheck sequence as blockDao, so
   * concurrent first calls still produce one instance.
   */
  @Override
  public BroadCastNotificationDao broadCastNotificationDao() {
    if (_broadCastNotificationDao != null) {
      return _broadCastNotificationDao;
    } else {
      synchronized(this) {
        if(_broadCastNotificationDao == null) {
          _broadCastNotificationDao = new BroadCastNotificationDao_Impl(this);
        }
        return _broadCastNotificationDao;
      }
    }
  }

  /**
   * Lazily builds and caches the BurnMessageInfoDao_Impl. After the first call, the volatile read
   * alone returns it without taking the database lock.
   */
  @Override
  public BurnMessageInfoDao burnMessageInfoDao() {
    if (_burnMessageInfoDao != null) {
      return _burnMessageInfoDao;
    } else {
      synchronized(this) {
        if(_burnMessageInfoDao == null) {
          _burnMessageInfoDao = new BurnMessageInfoDao_Impl(this);
        }
        return _burnMessageInfoDao;
      }
    }
  }

  /**
   * Same once-only creation for BurnTimerDao_Impl. The recheck inside the lock matters when a
   * second thread was blocked while the first thread created the object.
   */
  @Override
  public BurnTimerDao burnTimerDao() {
    if (_burnTimerDao != null) {
      return _burnTimerDao;
    } else {
      synchronized(this) {
        if(_burnTimerDao == null) {
          _burnTimerDao = new BurnTimerDao_Impl(this);
        }
        return _burnTimerDao;
      }
    }
  }

  /**
   * Returns one shared CallLogDao_Impl. Because the lock is this database, a first call here can
   * wait behind another getter that is creating a different DAO at the same moment.
   */
  @Override
  public CallLogDao callLogDao() {
    if (_callLogDao != null) {
      return _callLogDao;
    } else {
      synchronized(this) {
        if(_callLogDao == null) {
          _callLogDao = new CallLogDao_Impl(this);
        }
        return _callLogDao;
      }
    }
  }

  /**
   * Empties every table but keeps the schema, then shrinks the file. It must not run on the main
   * thread: assertNotMainThread throws there unless the builder allowed main-thread queries.
   * Example: called from a background thread, all 29 tables end with zero rows, room_master_table
   * is untouched, and observers of the listed tables are notified once the transaction ends.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable handle is taken before the transaction starts, so the finally block can still
    // checkpoint and vacuum through it even if a delete throws.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // This calls super.beginTransaction rather than _db.beginTransaction, so Room first syncs
      // its invalidation triggers. Later, endTransaction refreshes observers of the cleared
      // tables.
      super.beginTransaction();
      // No table declares foreign keys (every ForeignKey set in onValidateSchema is empty), so the
      // order of the deletes carries no constraint meaning. It only mirrors the table list used
      // everywhere else in this class.
      _db.execSQL("DELETE FROM `block`");
      _db.execSQL("DELETE FROM `log`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `did_table`");
      _db.execSQL("DELETE FROM `group_table`");
      _db.execSQL("DELETE FROM `group_message_eligible_table`");
      _db.execSQL("DELETE FROM `location_request_table`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `hidden_message`");
      _db.execSQL("DELETE FROM `persistent`");
      _db.execSQL("DELETE FROM `message_history_time_table`");
      _db.execSQL("DELETE FROM `message_status_table`");
      _db.execSQL("DELETE FROM `multipartmessages`");
      _db.execSQL("DELETE FROM `rate_table`");
      _db.execSQL("DELETE FROM `recharge_table`");
      _db.execSQL("DELETE FROM `retry`");
      _db.execSQL("DELETE FROM `subscribed_packages`");
      _db.execSQL("DELETE FROM `subscriber`");
      _db.execSQL("DELETE FROM `subscriber_lookup_table`");
      _db.execSQL("DELETE FROM `topuplog`");
      _db.execSQL("DELETE FROM `burn_message_info`");
      _db.execSQL("DELETE FROM `burn_timers`");
      _db.execSQL("DELETE FROM `custom_notification_param`");
      _db.execSQL("DELETE FROM `reaction`");
      _db.execSQL("DELETE FROM `broadcast_notification`");
      _db.execSQL("DELETE FROM `user_number`");
      _db.execSQL("DELETE FROM `voice_mail`");
      _db.execSQL("DELETE FROM `working_time`");
      _db.execSQL("DELETE FROM `hidden_chat_member`");
      // Reached only if every DELETE succeeded. If any DELETE throws, endTransaction rolls all of
      // them back, so the tables are never left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed before any
      // exception leaves the method.
      super.endTransaction();
      // A full WAL checkpoint copies pending pages back into the main file. The returned cursor
      // carries nothing this method needs, so it is closed right away to release it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had opened an outer transaction,
      // that transaction is still active here and the vacuum is skipped rather than failing.
      // Otherwise VACUUM rebuilds the file, so the space freed by the deletes is given back.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one shared ContactDao_Impl, built on first use under the database lock and read
   * without locking afterwards.
   */
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  /**
   * Lists the only table names that observers can watch; a name absent from this list cannot be
   * observed. The tracker is bound to this database, so it reacts to writes made through any DAO
   * built here.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so each
    // observed name maps straight to a real table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "block","log","contacts","did_table","group_table","group_message_eligible_table","location_request_table","messages","hidden_message","persistent","message_history_time_table","message_status_table","multipartmessages","rate_table","recharge_table","retry","subscribed_packages","subscriber","subscriber_lookup_table","topuplog","burn_message_info","burn_timers","custom_notification_param","reaction","broadcast_notification","user_number","voice_mail","working_time","hidden_chat_member");
  }

  /**
   * Builds the helper that all reads and writes go through. A RoomOpenHelper wraps the schema
   * delegate below, and then the factory from the configuration turns it into the concrete
   * SupportSQLiteOpenHelper.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 is compared with the version stored in the file. A fresh file gets
    // createAllTables, and an older file gets migrations followed by onValidateSchema before use.
    // The two hash strings passed after the delegate are what the identity row in
    // room_master_table is checked against on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows are unique by number. _id is a required plain integer, not a key, so two rows with
        // the same _id but different numbers can coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `block` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, PRIMARY KEY(`number`))");
        // Because _id is AUTOINCREMENT, SQLite never reuses an id, even after deletes: with rows 1
        // to 3, deleting row 3 and inserting again yields 4. is_deleted and displayname carry
        // defaults, so an insert that omits them still succeeds, and validation repeats both
        // defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `log` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `callId` TEXT NOT NULL, `number` TEXT NOT NULL, `type` INTEGER NOT NULL, `call_type` INTEGER NOT NULL, `call_rate` REAL NOT NULL, `is_video_call` INTEGER NOT NULL, `date` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `processed_number` TEXT, `record_file_path` TEXT, `groupid` TEXT, `is_deleted` INTEGER NOT NULL DEFAULT 0, `displayname` TEXT DEFAULT '')");
        // Keyed on processed_number, not on number. Two rows with different number values but the
        // same processed_number therefore cannot both exist. lookup_key, contact_id, is_favourite,
        // isDeleted and isSignedUp are required, while the profile and key columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`number` TEXT NOT NULL, `name` TEXT, `lookup_key` TEXT NOT NULL, `contact_id` TEXT NOT NULL, `photo_uri` TEXT, `processed_number` TEXT NOT NULL, `is_favourite` INTEGER NOT NULL, `publicKey` TEXT, `seed` TEXT, `designation` TEXT, `officeName` TEXT, `isDeleted` INTEGER NOT NULL, `isSignedUp` INTEGER NOT NULL, `profilePicture` TEXT, `profileHash` TEXT, `email` TEXT, `phoneNumber` TEXT, `sortOrder` TEXT, PRIMARY KEY(`processed_number`))");
        // Keyed on the text column did_id. Every other column is nullable, so a row may hold
        // nothing but its key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `did_table` (`did_id` TEXT NOT NULL, `didOwner` TEXT, `didNumber` TEXT, `forwardedNumber` TEXT, `expiredDate` TEXT, PRIMARY KEY(`did_id`))");
        // Keyed on groupid, with _id required but not unique. buddy_public_key, buddy_seed and
        // group_private_key may be null, while is_encrypted_group, creator, member and group_type
        // must always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_table` (`_id` INTEGER NOT NULL, `groupid` TEXT NOT NULL, `groupname` TEXT, `number` TEXT NOT NULL, `creator` INTEGER NOT NULL, `member` INTEGER NOT NULL, `creatorNumber` TEXT NOT NULL, `group_type` INTEGER NOT NULL, `buddy_public_key` TEXT, `buddy_seed` TEXT, `group_private_key` TEXT, `is_encrypted_group` INTEGER NOT NULL, PRIMARY KEY(`groupid`))");
        // _id is the key. As a lone INTEGER primary key, it is also the SQLite row id, and because
        // there is no AUTOINCREMENT, the id of a deleted last row can be handed out again when a
        // later insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_message_eligible_table` (`_id` INTEGER NOT NULL, `callerid` TEXT NOT NULL, `groupid` TEXT, `eligibleCount` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // One row per number. location_request_expire_time is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_request_table` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `location_request_expire_time` INTEGER, PRIMARY KEY(`number`))");
        // Keyed on callerid, so each message row needs a distinct callerid and a second insert
        // with the same value conflicts. The NOT NULL columns, such as deliverystatus, editcount,
        // burn_timer_millis, number, date and messagecontent, must always be given, while groupid,
        // received and the quote, file and link-preview columns may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`_id` INTEGER NOT NULL, `groupid` TEXT, `filepath` TEXT, `messagetype` INTEGER NOT NULL, `deliverystatus` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `received` INTEGER, `editcount` INTEGER NOT NULL, `futuresendtime` INTEGER NOT NULL, `send_original_timestamp` INTEGER NOT NULL, `seentime` INTEGER NOT NULL, `query_id` TEXT, `mime_type` TEXT, `is_decrypted` INTEGER NOT NULL, `is_encrypted` INTEGER NOT NULL, `ocid` TEXT, `qcid` TEXT, `quote_preview_content` TEXT, `quote_from_user` TEXT, `quote_file_path` TEXT, `is_emo_only` INTEGER NOT NULL, `long_message` TEXT, `is_im_ready_for_view` INTEGER NOT NULL, `burn_timer_millis` INTEGER NOT NULL, `burn__scheduled_timestamp` INTEGER NOT NULL, `callerid` TEXT NOT NULL, `number` TEXT NOT NULL, `date` INTEGER NOT NULL, `messagecontent` TEXT NOT NULL, `display_time` INTEGER NOT NULL, `link_preview_info` TEXT, `test` INTEGER NOT NULL, `is_confined` INTEGER NOT NULL, `importance_status` INTEGER NOT NULL, `broadcast_message_id` TEXT, PRIMARY KEY(`callerid`))");
        // Non-unique index on callerid. Validation expects exactly this name, this column and the
        // non-unique flag, so any change must be made in both places.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_callerid` ON `messages` (`callerid`)");
        // AUTOINCREMENT id. number and groupid are both nullable, and nothing in the schema
        // requires either one to be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT, `groupid` TEXT, `is_encrypted` INTEGER NOT NULL, `pin_code` TEXT, `is_group_chat` INTEGER NOT NULL)");
        // A text-keyed store: one row per id, and its value may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `persistent` (`id` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`id`))");
        // Keyed on the integer id. from_date and to_date may each be null, and is_group_chat is
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_history_time_table` (`id` INTEGER NOT NULL, `group_or_user` TEXT, `from_date` INTEGER, `to_date` INTEGER, `is_group_chat` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (callerid, number) gives one row per message per number. Example: a
        // callerid recorded for three numbers gives three rows, and a second row for the same pair
        // conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_status_table` (`_id` INTEGER NOT NULL, `callerid` TEXT NOT NULL, `number` TEXT NOT NULL, `delivery_time` INTEGER NOT NULL, `seen_time` INTEGER NOT NULL, PRIMARY KEY(`callerid`, `number`))");
        // Keyed on callerid, so each part row needs its own callerid. calleridlocal is the only
        // nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `multipartmessages` (`_id` INTEGER NOT NULL, `callerid` TEXT NOT NULL, `calleridlocal` TEXT, `number` TEXT NOT NULL, `groupid` TEXT NOT NULL, `date` INTEGER NOT NULL, `multipart_number` INTEGER NOT NULL, `is_decrypted` INTEGER NOT NULL, `total_parts` INTEGER NOT NULL, `is_outgoing` INTEGER NOT NULL, `messagecontent` TEXT NOT NULL, PRIMARY KEY(`callerid`))");
        // AUTOINCREMENT id and no other uniqueness, so the same country and operator may appear in
        // several rows. call_rate is stored as text, not as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rate_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country` TEXT NOT NULL, `operator` TEXT NOT NULL, `call_rate` TEXT NOT NULL)");
        // AUTOINCREMENT id, and every column is required. Nothing in the schema makes
        // transaction_id unique, so repeated values are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recharge_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` TEXT NOT NULL, `currency_code` TEXT NOT NULL, `transaction_id` TEXT NOT NULL, `payment_method` TEXT NOT NULL, `status` INTEGER NOT NULL, `refund_text` TEXT NOT NULL)");
        // One row per callerid. exact_retry_time, number and id are nullable, while retry_time,
        // retry_count and type are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `retry` (`callerid` TEXT NOT NULL, `number` TEXT, `exact_retry_time` INTEGER, `retry_time` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` TEXT, PRIMARY KEY(`callerid`))");
        // AUTOINCREMENT id. All other columns are nullable text, including the times and minute
        // counts, so any parsing of them happens outside SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_packages` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_id` TEXT, `package_name` TEXT, `package_value` TEXT, `package_activation_time` TEXT, `package_deactivation_time` TEXT, `group_id` TEXT, `thumbnail` TEXT, `valid_till` TEXT, `subtitle` TEXT, `unused_balance` TEXT, `available_minutes` TEXT, `package_type` TEXT, `unused_minutes` TEXT)");
        // One row per number. last_online_time, name and the buddy columns may be null, but
        // presencestate and isfavourite may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `name` TEXT, `lookup_key` TEXT, `presencestate` INTEGER NOT NULL, `presencenote` TEXT, `subscriberimagehash` TEXT, `last_online_time` INTEGER, `isfavourite` INTEGER NOT NULL, `buddy_public_key` TEXT, `buddy_seed` TEXT, PRIMARY KEY(`number`))");
        // number may repeat across rows here. Uniqueness comes only from the index on lookup_key
        // created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber_lookup_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `number` TEXT NOT NULL, `lookup_key` TEXT)");
        // The unique index is on a nullable column. SQLite treats NULLs as distinct, so any number
        // of rows may lack a lookup_key, but two rows with the same non-null key conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriber_lookup_table_lookup_key` ON `subscriber_lookup_table` (`lookup_key`)");
        // AUTOINCREMENT id. topupid is required but not unique in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topuplog` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `topupid` INTEGER NOT NULL, `number` TEXT NOT NULL, `amount` TEXT NOT NULL, `status` INTEGER NOT NULL, `date` INTEGER NOT NULL)");
        // Keyed on number, so there is one row per number. callerid is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `burn_message_info` (`callerid` TEXT, `number` TEXT NOT NULL, `entry_type` INTEGER NOT NULL, `burn_entry_time` INTEGER NOT NULL, `burn_time` INTEGER NOT NULL, `burn_timer_index` INTEGER NOT NULL, `messagetype` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        // One row per target, holding a selection index and a duration in milliseconds, both
        // required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `burn_timers` (`target` TEXT NOT NULL, `burn_timer_selection_index` INTEGER NOT NULL, `burn_time_millis` INTEGER NOT NULL, PRIMARY KEY(`target`))");
        // One row per target. The ring tones and notification_id may be null, while the vibration,
        // popup and enable flags may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `custom_notification_param` (`target` TEXT NOT NULL, `call_ring_tone` TEXT, `call_vibration` INTEGER NOT NULL, `popup_notification` INTEGER NOT NULL, `message_ring_tone` TEXT, `message_vibration` INTEGER NOT NULL, `notification_id` TEXT, `custom_notification_enable` INTEGER NOT NULL, PRIMARY KEY(`target`))");
        // AUTOINCREMENT id. The schema does not stop the same sender and ocid from appearing in
        // several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ocid` TEXT, `sender` TEXT, `reaction_time` INTEGER NOT NULL, `reaction_index` INTEGER NOT NULL)");
        // Keyed on _id, an INTEGER primary key without AUTOINCREMENT. description and subject are
        // required, and parent_id and account_id may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `broadcast_notification` (`_id` INTEGER NOT NULL, `parent_id` TEXT, `account_id` TEXT, `description` TEXT NOT NULL, `time` INTEGER NOT NULL, `subject` TEXT NOT NULL, `seen` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
        // Keyed on the integer contactID rather than on number. There is one row per contactID,
        // and the same number may appear under several contactIDs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_number` (`number` TEXT NOT NULL, `label` TEXT NOT NULL, `isVerified` INTEGER NOT NULL, `contactID` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `action` INTEGER NOT NULL, PRIMARY KEY(`contactID`))");
        // Keyed on the integer id, and every column is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voice_mail` (`id` INTEGER NOT NULL, `senderID` TEXT NOT NULL, `recievedTime` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `voicemailURL` TEXT NOT NULL, `readTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The AUTOINCREMENT key is id, the last column. workingTimeId is a separate required
        // integer with no uniqueness.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `working_time` (`workingTimeId` INTEGER NOT NULL, `slot` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `is24x7` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // AUTOINCREMENT _id. Both hidden_number and hidden_groupId may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `hidden_chat_member` (`hidden_number` TEXT, `hidden_groupId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's own bookkeeping table. It is not in the app's table list, so clearAllTables,
        // dropAllTables and the tracker never touch it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, id 42, and overwrites its hash each time the
        // schema is created. The stored hash must equal the first hash given to RoomOpenHelper, or
        // opening the file fails Room's identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2cbaff27c63416eabef755952eb9dcfd')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `block`");
        _db.execSQL("DROP TABLE IF EXISTS `log`");
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `did_table`");
        _db.execSQL("DROP TABLE IF EXISTS `group_table`");
        _db.execSQL("DROP TABLE IF EXISTS `group_message_eligible_table`");
        _db.execSQL("DROP TABLE IF EXISTS `location_request_table`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `hidden_message`");
        _db.execSQL("DROP TABLE IF EXISTS `persistent`");
        _db.execSQL("DROP TABLE IF EXISTS `message_history_time_table`");
        _db.execSQL("DROP TABLE IF EXISTS `message_status_table`");
        _db.execSQL("DROP TABLE IF EXISTS `multipartmessages`");
        _db.execSQL("DROP TABLE IF EXISTS `rate_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recharge_table`");
        _db.execSQL("DROP TABLE IF EXISTS `retry`");
        _db.execSQL("DROP TABLE IF EXISTS `subscribed_packages`");
        _db.execSQL("DROP TABLE IF EXISTS `subscriber`");
        _db.execSQL("DROP TABLE IF EXISTS `subscriber_lookup_table`");
        _db.execSQL("DROP TABLE IF EXISTS `topuplog`");
        _db.execSQL("DROP TABLE IF EXISTS `burn_message_info`");
        _db.execSQL("DROP TABLE IF EXISTS `burn_timers`");
        _db.execSQL("DROP TABLE IF EXISTS `custom_notification_param`");
        _db.execSQL("DROP TABLE IF EXISTS `reaction`");
        _db.execSQL("DROP TABLE IF EXISTS `broadcast_notification`");
        _db.execSQL("DROP TABLE IF EXISTS `user_number`");
        _db.execSQL("DROP TABLE IF EXISTS `voice_mail`");
        _db.execSQL("DROP TABLE IF EXISTS `working_time`");
        _db.execSQL("DROP TABLE IF EXISTS `hidden_chat_member`");
        // Callbacks are told only after every table is gone. mCallbacks is null when the builder
        // registered none, so the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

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

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsBlock = new HashMap<String, TableInfo.Column>(2);
        // Expected layout of block: _id is required but outside the key (position 0), and number
        // is the sole key column (position 1). There are no foreign keys and no indices.
        _columnsBlock.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsBlock.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlock = new TableInfo("block", _columnsBlock, _foreignKeysBlock, _indicesBlock);
        final TableInfo _existingBlock = TableInfo.read(_db, "block");
        // equals fails on any difference in columns, keys or indices. For example, a migration
        // that left number nullable would make the NOT NULL flag disagree and stop the open here.
        if (! _infoBlock.equals(_existingBlock)) {
          return new RoomOpenHelper.ValidationResult(false, "block(com.elvalio.itelmobiledialer.appDatabase.entities.Block).\n"
                  + " Expected:\n" + _infoBlock + "\n"
                  + " Found:\n" + _existingBlock);
        }
        final HashMap<String, TableInfo.Column> _columnsLog = new HashMap<String, TableInfo.Column>(14);
        // _id holds key position 1 and is the AUTOINCREMENT row id. The remaining 13 columns are
        // outside the key.
        _columnsLog.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsLog.put("callId", new TableInfo.Column("callId", "TEXT", true, 0, null, 1));
        _columnsLog.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsLog.put("call_type", new TableInfo.Column("call_type", "INTEGER", true, 0, null, 1));
        _columnsLog.put("call_rate", new TableInfo.Column("call_rate", "REAL", true, 0, null, 1));
        _columnsLog.put("is_video_call", new TableInfo.Column("is_video_call", "INTEGER", true, 0, null, 1));
        _columnsLog.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsLog.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsLog.put("processed_number", new TableInfo.Column("processed_number", "TEXT", false, 0, null, 1));
        _columnsLog.put("record_file_path", new TableInfo.Column("record_file_path", "TEXT", false, 0, null, 1));
        _columnsLog.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0, null, 1));
        // The two defaults are checked against the file, so a migration that adds is_deleted or
        // displayname must declare the same SQL defaults as createAllTables.
        _columnsLog.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, "0", 1));
        _columnsLog.put("displayname", new TableInfo.Column("displayname", "TEXT", false, 0, "''", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLog = new TableInfo("log", _columnsLog, _foreignKeysLog, _indicesLog);
        final TableInfo _existingLog = TableInfo.read(_db, "log");
        if (! _infoLog.equals(_existingLog)) {
          return new RoomOpenHelper.ValidationResult(false, "log(com.elvalio.itelmobiledialer.appDatabase.entities.CallLog).\n"
                  + " Expected:\n" + _infoLog + "\n"
                  + " Found:\n" + _existingLog);
        }
        // 18 columns, and the map is sized to match. processed_number alone carries key position
        // 1, even though number is listed first.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(18);
        _columnsContacts.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsContacts.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsContacts.put("lookup_key", new TableInfo.Column("lookup_key", "TEXT", true, 0, null, 1));
        _columnsContacts.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 0, null, 1));
        _columnsContacts.put("photo_uri", new TableInfo.Column("photo_uri", "TEXT", false, 0, null, 1));
        _columnsContacts.put("processed_number", new TableInfo.Column("processed_number", "TEXT", true, 1, null, 1));
        _columnsContacts.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
        _columnsContacts.put("publicKey", new TableInfo.Column("publicKey", "TEXT", false, 0, null, 1));
        _columnsContacts.put("seed", new TableInfo.Column("seed", "TEXT", false, 0, null, 1));
        _columnsContacts.put("designation", new TableInfo.Column("designation", "TEXT", false, 0, null, 1));
        _columnsContacts.put("officeName", new TableInfo.Column("officeName", "TEXT", false, 0, null, 1));
        _columnsContacts.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, 1));
        _columnsContacts.put("isSignedUp", new TableInfo.Column("isSignedUp", "INTEGER", true, 0, null, 1));
        _columnsContacts.put("profilePicture", new TableInfo.Column("profilePicture", "TEXT", false, 0, null, 1));
        _columnsContacts.put("profileHash", new TableInfo.Column("profileHash", "TEXT", false, 0, null, 1));
        _columnsContacts.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsContacts.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, 1));
        _columnsContacts.put("sortOrder", new TableInfo.Column("sortOrder", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "contacts");
        if (! _infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "contacts(com.elvalio.itelmobiledialer.appDatabase.entities.Contact).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // Five columns. Only did_id is required, and it is the key.
        final HashMap<String, TableInfo.Column> _columnsDidTable = new HashMap<String, TableInfo.Column>(5);
        _columnsDidTable.put("did_id", new TableInfo.Column("did_id", "TEXT", true, 1, null, 1));
        _columnsDidTable.put("didOwner", new TableInfo.Column("didOwner", "TEXT", false, 0, null, 1));
        _columnsDidTable.put("didNumber", new TableInfo.Column("didNumber", "TEXT", false, 0, null, 1));
        _columnsDidTable.put("forwardedNumber", new TableInfo.Column("forwardedNumber", "TEXT", false, 0, null, 1));
        _columnsDidTable.put("expiredDate", new TableInfo.Column("expiredDate", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDidTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDidTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDidTable = new TableInfo("did_table", _columnsDidTable, _foreignKeysDidTable, _indicesDidTable);
        final TableInfo _existingDidTable = TableInfo.read(_db, "did_table");
        if (! _infoDidTable.equals(_existingDidTable)) {
          return new RoomOpenHelper.ValidationResult(false, "did_table(com.elvalio.itelmobiledialer.appDatabase.entities.DID).\n"
                  + " Expected:\n" + _infoDidTable + "\n"
                  + " Found:\n" + _existingDidTable);
        }
        // Twelve columns with groupid at key position 1. _id, number and creatorNumber are
        // required but not part of the key.
        final HashMap<String, TableInfo.Column> _columnsGroupTable = new HashMap<String, TableInfo.Column>(12);
        _columnsGroupTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsGroupTable.put("groupid", new TableInfo.Column("groupid", "TEXT", true, 1, null, 1));
        _columnsGroupTable.put("groupname", new TableInfo.Column("groupname", "TEXT", false, 0, null, 1));
        _columnsGroupTable.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsGroupTable.put("creator", new TableInfo.Column("creator", "INTEGER", true, 0, null, 1));
        _columnsGroupTable.put("member", new TableInfo.Column("member", "INTEGER", true, 0, null, 1));
        _columnsGroupTable.put("creatorNumber", new TableInfo.Column("creatorNumber", "TEXT", true, 0, null, 1));
        _columnsGroupTable.put("group_type", new TableInfo.Column("group_type", "INTEGER", true, 0, null, 1));
        _columnsGroupTable.put("buddy_public_key", new TableInfo.Column("buddy_public_key", "TEXT", false, 0, null, 1));
        _columnsGroupTable.put("buddy_seed", new TableInfo.Column("buddy_seed", "TEXT", false, 0, null, 1));
        _columnsGroupTable.put("group_private_key", new TableInfo.Column("group_private_key", "TEXT", false, 0, null, 1));
        _columnsGroupTable.put("is_encrypted_group", new TableInfo.Column("is_encrypted_group", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupTable = new TableInfo("group_table", _columnsGroupTable, _foreignKeysGroupTable, _indicesGroupTable);
        final TableInfo _existingGroupTable = TableInfo.read(_db, "group_table");
        if (! _infoGroupTable.equals(_existingGroupTable)) {
          return new RoomOpenHelper.ValidationResult(false, "group_table(com.elvalio.itelmobiledialer.appDatabase.entities.Group).\n"
                  + " Expected:\n" + _infoGroupTable + "\n"
                  + " Found:\n" + _existingGroupTable);
        }
        // _id holds key position 1 and groupid is the only nullable column, matching the created
        // table.
        final HashMap<String, TableInfo.Column> _columnsGroupMessageEligibleTable = new HashMap<String, TableInfo.Column>(4);
        _columnsGroupMessageEligibleTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsGroupMessageEligibleTable.put("callerid", new TableInfo.Column("callerid", "TEXT", true, 0, null, 1));
        _columnsGroupMessageEligibleTable.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0, null, 1));
        _columnsGroupMessageEligibleTable.put("eligibleCount", new TableInfo.Column("eligibleCount", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMessageEligibleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupMessageEligibleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMessageEligibleTable = new TableInfo("group_message_eligible_table", _columnsGroupMessageEligibleTable, _foreignKeysGroupMessageEligibleTable, _indicesGroupMessageEligibleTable);
        final TableInfo _existingGroupMessageEligibleTable = TableInfo.read(_db, "group_message_eligible_table");
        if (! _infoGroupMessageEligibleTable.equals(_existingGroupMessageEligibleTable)) {
          return new RoomOpenHelper.ValidationResult(false, "group_message_eligible_table(com.elvalio.itelmobiledialer.appDatabase.entities.GroupMessageEligible).\n"
                  + " Expected:\n" + _infoGroupMessageEligibleTable + "\n"
                  + " Found:\n" + _existingGroupMessageEligibleTable);
        }
        // Three columns with number as the key. location_request_expire_time is the one that may
        // be null.
        final HashMap<String, TableInfo.Column> _columnsLocationRequestTable = new HashMap<String, TableInfo.Column>(3);
        _columnsLocationRequestTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsLocationRequestTable.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
        _columnsLocationRequestTable.put("location_request_expire_time", new TableInfo.Column("location_request_expire_time", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationRequestTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocationRequestTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocationRequestTable = new TableInfo("location_request_table", _columnsLocationRequestTable, _foreignKeysLocationRequestTable, _indicesLocationRequestTable);
        final TableInfo _existingLocationRequestTable = TableInfo.read(_db, "location_request_table");
        if (! _infoLocationRequestTable.equals(_existingLocationRequestTable)) {
          return new RoomOpenHelper.ValidationResult(false, "location_request_table(com.elvalio.itelmobiledialer.appDatabase.entities.LocationRequest).\n"
                  + " Expected:\n" + _infoLocationRequestTable + "\n"
                  + " Found:\n" + _existingLocationRequestTable);
        }
        // 35 expected columns with callerid at key position 1, plus the index made in
        // createAllTables. A file that has every column but lacks index_messages_callerid still
        // fails here.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(35);
        _columnsMessages.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0, null, 1));
        _columnsMessages.put("filepath", new TableInfo.Column("filepath", "TEXT", false, 0, null, 1));
        _columnsMessages.put("messagetype", new TableInfo.Column("messagetype", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("deliverystatus", new TableInfo.Column("deliverystatus", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("received", new TableInfo.Column("received", "INTEGER", false, 0, null, 1));
        _columnsMessages.put("editcount", new TableInfo.Column("editcount", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("futuresendtime", new TableInfo.Column("futuresendtime", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("send_original_timestamp", new TableInfo.Column("send_original_timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("seentime", new TableInfo.Column("seentime", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("query_id", new TableInfo.Column("query_id", "TEXT", false, 0, null, 1));
        _columnsMessages.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, 1));
        _columnsMessages.put("is_decrypted", new TableInfo.Column("is_decrypted", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("is_encrypted", new TableInfo.Column("is_encrypted", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("ocid", new TableInfo.Column("ocid", "TEXT", false, 0, null, 1));
        _columnsMessages.put("qcid", new TableInfo.Column("qcid", "TEXT", false, 0, null, 1));
        _columnsMessages.put("quote_preview_content", new TableInfo.Column("quote_preview_content", "TEXT", false, 0, null, 1));
        _columnsMessages.put("quote_from_user", new TableInfo.Column("quote_from_user", "TEXT", false, 0, null, 1));
        _columnsMessages.put("quote_file_path", new TableInfo.Column("quote_file_path", "TEXT", false, 0, null, 1));
        _columnsMessages.put("is_emo_only", new TableInfo.Column("is_emo_only", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("long_message", new TableInfo.Column("long_message", "TEXT", false, 0, null, 1));
        _columnsMessages.put("is_im_ready_for_view", new TableInfo.Column("is_im_ready_for_view", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("burn_timer_millis", new TableInfo.Column("burn_timer_millis", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("burn__scheduled_timestamp", new TableInfo.Column("burn__scheduled_timestamp", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("callerid", new TableInfo.Column("callerid", "TEXT", true, 1, null, 1));
        _columnsMessages.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsMessages.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("messagecontent", new TableInfo.Column("messagecontent", "TEXT", true, 0, null, 1));
        _columnsMessages.put("display_time", new TableInfo.Column("display_time", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("link_preview_info", new TableInfo.Column("link_preview_info", "TEXT", false, 0, null, 1));
        _columnsMessages.put("test", new TableInfo.Column("test", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("is_confined", new TableInfo.Column("is_confined", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("importance_status", new TableInfo.Column("importance_status", "INTEGER", true, 0, null, 1));
        _columnsMessages.put("broadcast_message_id", new TableInfo.Column("broadcast_message_id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique. The column list must match the index's columns in
        // order.
        _indicesMessages.add(new TableInfo.Index("index_messages_callerid", false, Arrays.asList("callerid")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.elvalio.itelmobiledialer.appDatabase.entities.Message).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        // AUTOINCREMENT _id at key position 1. is_encrypted and is_group_chat are the only other
        // required columns.
        final HashMap<String, TableInfo.Column> _columnsHiddenMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsHiddenMessage.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsHiddenMessage.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsHiddenMessage.put("groupid", new TableInfo.Column("groupid", "TEXT", false, 0, null, 1));
        _columnsHiddenMessage.put("is_encrypted", new TableInfo.Column("is_encrypted", "INTEGER", true, 0, null, 1));
        _columnsHiddenMessage.put("pin_code", new TableInfo.Column("pin_code", "TEXT", false, 0, null, 1));
        _columnsHiddenMessage.put("is_group_chat", new TableInfo.Column("is_group_chat", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiddenMessage = new TableInfo("hidden_message", _columnsHiddenMessage, _foreignKeysHiddenMessage, _indicesHiddenMessage);
        final TableInfo _existingHiddenMessage = TableInfo.read(_db, "hidden_message");
        if (! _infoHiddenMessage.equals(_existingHiddenMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "hidden_message(com.elvalio.itelmobiledialer.appDatabase.entities.HiddenMessage).\n"
                  + " Expected:\n" + _infoHiddenMessage + "\n"
                  + " Found:\n" + _existingHiddenMessage);
        }
        // id is the text key at position 1, and value is nullable.
        final HashMap<String, TableInfo.Column> _columnsPersistent = new HashMap<String, TableInfo.Column>(2);
        _columnsPersistent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPersistent.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersistent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersistent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersistent = new TableInfo("persistent", _columnsPersistent, _foreignKeysPersistent, _indicesPersistent);
        final TableInfo _existingPersistent = TableInfo.read(_db, "persistent");
        if (! _infoPersistent.equals(_existingPersistent)) {
          return new RoomOpenHelper.ValidationResult(false, "persistent(com.elvalio.itelmobiledialer.appDatabase.entities.Persistent).\n"
                  + " Expected:\n" + _infoPersistent + "\n"
                  + " Found:\n" + _existingPersistent);
        }
        // Integer id at key position 1. group_or_user, from_date and to_date are nullable.
        final HashMap<String, TableInfo.Column> _columnsMessageHistoryTimeTable = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageHistoryTimeTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMessageHistoryTimeTable.put("group_or_user", new TableInfo.Column("group_or_user", "TEXT", false, 0, null, 1));
        _columnsMessageHistoryTimeTable.put("from_date", new TableInfo.Column("from_date", "INTEGER", false, 0, null, 1));
        _columnsMessageHistoryTimeTable.put("to_date", new TableInfo.Column("to_date", "INTEGER", false, 0, null, 1));
        _columnsMessageHistoryTimeTable.put("is_group_chat", new TableInfo.Column("is_group_chat", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageHistoryTimeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageHistoryTimeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageHistoryTimeTable = new TableInfo("message_history_time_table", _columnsMessageHistoryTimeTable, _foreignKeysMessageHistoryTimeTable, _indicesMessageHistoryTimeTable);
        final TableInfo _existingMessageHistoryTimeTable = TableInfo.read(_db, "message_history_time_table");
        if (! _infoMessageHistoryTimeTable.equals(_existingMessageHistoryTimeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "message_history_time_table(com.elvalio.itelmobiledialer.appDatabase.entities.MessageHistoryTime).\n"
                  + " Expected:\n" + _infoMessageHistoryTimeTable + "\n"
                  + " Found:\n" + _existingMessageHistoryTimeTable);
        }
        // callerid and number carry key positions 1 and 2, matching PRIMARY KEY(callerid, number).
        // A file whose key lists them in the other order would not match.
        final HashMap<String, TableInfo.Column> _columnsMessageStatusTable = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageStatusTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsMessageStatusTable.put("callerid", new TableInfo.Column("callerid", "TEXT", true, 1, null, 1));
        _columnsMessageStatusTable.put("number", new TableInfo.Column("number", "TEXT", true, 2, null, 1));
        _columnsMessageStatusTable.put("delivery_time", new TableInfo.Column("delivery_time", "INTEGER", true, 0, null, 1));
        _columnsMessageStatusTable.put("seen_time", new TableInfo.Column("seen_time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageStatusTable = new TableInfo("message_status_table", _columnsMessageStatusTable, _foreignKeysMessageStatusTable, _indicesMessageStatusTable);
        final TableInfo _existingMessageStatusTable = TableInfo.read(_db, "message_status_table");
        if (! _infoMessageStatusTable.equals(_existingMessageStatusTable)) {
          return new RoomOpenHelper.ValidationResult(false, "message_status_table(com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus).\n"
                  + " Expected:\n" + _infoMessageStatusTable + "\n"
                  + " Found:\n" + _existingMessageStatusTable);
        }
        // Eleven columns with callerid as the key. Here groupid is required, unlike in messages,
        // and calleridlocal is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsMultipartmessages = new HashMap<String, TableInfo.Column>(11);
        _columnsMultipartmessages.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsMultipartmessages.put("callerid", new TableInfo.Column("callerid", "TEXT", true, 1, null, 1));
        _columnsMultipartmessages.put("calleridlocal", new TableInfo.Column("calleridlocal", "TEXT", false, 0, null, 1));
        _columnsMultipartmessages.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsMultipartmessages.put("groupid", new TableInfo.Column("groupid", "TEXT", true, 0, null, 1));
        _columnsMultipartmessages.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsMultipartmessages.put("multipart_number", new TableInfo.Column("multipart_number", "INTEGER", true, 0, null, 1));
        _columnsMultipartmessages.put("is_decrypted", new TableInfo.Column("is_decrypted", "INTEGER", true, 0, null, 1));
        _columnsMultipartmessages.put("total_parts", new TableInfo.Column("total_parts", "INTEGER", true, 0, null, 1));
        _columnsMultipartmessages.put("is_outgoing", new TableInfo.Column("is_outgoing", "INTEGER", true, 0, null, 1));
        _columnsMultipartmessages.put("messagecontent", new TableInfo.Column("messagecontent", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMultipartmessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMultipartmessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMultipartmessages = new TableInfo("multipartmessages", _columnsMultipartmessages, _foreignKeysMultipartmessages, _indicesMultipartmessages);
        final TableInfo _existingMultipartmessages = TableInfo.read(_db, "multipartmessages");
        if (! _infoMultipartmessages.equals(_existingMultipartmessages)) {
          return new RoomOpenHelper.ValidationResult(false, "multipartmessages(com.elvalio.itelmobiledialer.appDatabase.entities.MultiPartMessage).\n"
                  + " Expected:\n" + _infoMultipartmessages + "\n"
                  + " Found:\n" + _existingMultipartmessages);
        }
        // AUTOINCREMENT _id as the key, and call_rate is expected as TEXT. A file that stored it
        // as REAL would fail.
        final HashMap<String, TableInfo.Column> _columnsRateTable = new HashMap<String, TableInfo.Column>(4);
        _columnsRateTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsRateTable.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, 1));
        _columnsRateTable.put("operator", new TableInfo.Column("operator", "TEXT", true, 0, null, 1));
        _columnsRateTable.put("call_rate", new TableInfo.Column("call_rate", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRateTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRateTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRateTable = new TableInfo("rate_table", _columnsRateTable, _foreignKeysRateTable, _indicesRateTable);
        final TableInfo _existingRateTable = TableInfo.read(_db, "rate_table");
        if (! _infoRateTable.equals(_existingRateTable)) {
          return new RoomOpenHelper.ValidationResult(false, "rate_table(com.elvalio.itelmobiledialer.appDatabase.entities.Rate).\n"
                  + " Expected:\n" + _infoRateTable + "\n"
                  + " Found:\n" + _existingRateTable);
        }
        // Seven required columns with the AUTOINCREMENT _id as the key.
        final HashMap<String, TableInfo.Column> _columnsRechargeTable = new HashMap<String, TableInfo.Column>(7);
        _columnsRechargeTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsRechargeTable.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, 1));
        _columnsRechargeTable.put("currency_code", new TableInfo.Column("currency_code", "TEXT", true, 0, null, 1));
        _columnsRechargeTable.put("transaction_id", new TableInfo.Column("transaction_id", "TEXT", true, 0, null, 1));
        _columnsRechargeTable.put("payment_method", new TableInfo.Column("payment_method", "TEXT", true, 0, null, 1));
        _columnsRechargeTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsRechargeTable.put("refund_text", new TableInfo.Column("refund_text", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRechargeTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRechargeTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRechargeTable = new TableInfo("recharge_table", _columnsRechargeTable, _foreignKeysRechargeTable, _indicesRechargeTable);
        final TableInfo _existingRechargeTable = TableInfo.read(_db, "recharge_table");
        if (! _infoRechargeTable.equals(_existingRechargeTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recharge_table(com.elvalio.itelmobiledialer.appDatabase.entities.Recharge).\n"
                  + " Expected:\n" + _infoRechargeTable + "\n"
                  + " Found:\n" + _existingRechargeTable);
        }
        // callerid is the text key. number, exact_retry_time and id are nullable.
        final HashMap<String, TableInfo.Column> _columnsRetry = new HashMap<String, TableInfo.Column>(7);
        _columnsRetry.put("callerid", new TableInfo.Column("callerid", "TEXT", true, 1, null, 1));
        _columnsRetry.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, 1));
        _columnsRetry.put("exact_retry_time", new TableInfo.Column("exact_retry_time", "INTEGER", false, 0, null, 1));
        _columnsRetry.put("retry_time", new TableInfo.Column("retry_time", "INTEGER", true, 0, null, 1));
        _columnsRetry.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, 1));
        _columnsRetry.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsRetry.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRetry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRetry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRetry = new TableInfo("retry", _columnsRetry, _foreignKeysRetry, _indicesRetry);
        final TableInfo _existingRetry = TableInfo.read(_db, "retry");
        if (! _infoRetry.equals(_existingRetry)) {
          return new RoomOpenHelper.ValidationResult(false, "retry(com.elvalio.itelmobiledialer.appDatabase.entities.RetryEntry).\n"
                  + " Expected:\n" + _infoRetry + "\n"
                  + " Found:\n" + _existingRetry);
        }
        // 14 columns. Only _id is required, and it is the key.
        final HashMap<String, TableInfo.Column> _columnsSubscribedPackages = new HashMap<String, TableInfo.Column>(14);
        _columnsSubscribedPackages.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSubscribedPackages.put("package_id", new TableInfo.Column("package_id", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("package_value", new TableInfo.Column("package_value", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("package_activation_time", new TableInfo.Column("package_activation_time", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("package_deactivation_time", new TableInfo.Column("package_deactivation_time", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("valid_till", new TableInfo.Column("valid_till", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("unused_balance", new TableInfo.Column("unused_balance", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("available_minutes", new TableInfo.Column("available_minutes", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("package_type", new TableInfo.Column("package_type", "TEXT", false, 0, null, 1));
        _columnsSubscribedPackages.put("unused_minutes", new TableInfo.Column("unused_minutes", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscribedPackages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscribedPackages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscribedPackages = new TableInfo("subscribed_packages", _columnsSubscribedPackages, _foreignKeysSubscribedPackages, _indicesSubscribedPackages);
        final TableInfo _existingSubscribedPackages = TableInfo.read(_db, "subscribed_packages");
        if (! _infoSubscribedPackages.equals(_existingSubscribedPackages)) {
          return new RoomOpenHelper.ValidationResult(false, "subscribed_packages(com.elvalio.itelmobiledialer.appDatabase.entities.SubscribedPackage).\n"
                  + " Expected:\n" + _infoSubscribedPackages + "\n"
                  + " Found:\n" + _existingSubscribedPackages);
        }
        // Eleven columns keyed on number. presencestate and isfavourite are required, while
        // last_online_time may be null.
        final HashMap<String, TableInfo.Column> _columnsSubscriber = new HashMap<String, TableInfo.Column>(11);
        _columnsSubscriber.put("_id", new TableInfo.Column("_id", "INTEGER", true, 0, null, 1));
        _columnsSubscriber.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
        _columnsSubscriber.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSubscriber.put("lookup_key", new TableInfo.Column("lookup_key", "TEXT", false, 0, null, 1));
        _columnsSubscriber.put("presencestate", new TableInfo.Column("presencestate", "INTEGER", true, 0, null, 1));
        _columnsSubscriber.put("presencenote", new TableInfo.Column("presencenote", "TEXT", false, 0, null, 1));
        _columnsSubscriber.put("subscriberimagehash", new TableInfo.Column("subscriberimagehash", "TEXT", false, 0, null, 1));
        _columnsSubscriber.put("last_online_time", new TableInfo.Column("last_online_time", "INTEGER", false, 0, null, 1));
        _columnsSubscriber.put("isfavourite", new TableInfo.Column("isfavourite", "INTEGER", true, 0, null, 1));
        _columnsSubscriber.put("buddy_public_key", new TableInfo.Column("buddy_public_key", "TEXT", false, 0, null, 1));
        _columnsSubscriber.put("buddy_seed", new TableInfo.Column("buddy_seed", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriber = new TableInfo("subscriber", _columnsSubscriber, _foreignKeysSubscriber, _indicesSubscriber);
        final TableInfo _existingSubscriber = TableInfo.read(_db, "subscriber");
        if (! _infoSubscriber.equals(_existingSubscriber)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriber(com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber).\n"
                  + " Expected:\n" + _infoSubscriber + "\n"
                  + " Found:\n" + _existingSubscriber);
        }
        // Three columns with the AUTOINCREMENT _id as the key, plus one unique index.
        final HashMap<String, TableInfo.Column> _columnsSubscriberLookupTable = new HashMap<String, TableInfo.Column>(3);
        _columnsSubscriberLookupTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsSubscriberLookupTable.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsSubscriberLookupTable.put("lookup_key", new TableInfo.Column("lookup_key", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriberLookupTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriberLookupTable = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique, so a file whose index on lookup_key was created without
        // UNIQUE fails validation.
        _indicesSubscriberLookupTable.add(new TableInfo.Index("index_subscriber_lookup_table_lookup_key", true, Arrays.asList("lookup_key")));
        final TableInfo _infoSubscriberLookupTable = new TableInfo("subscriber_lookup_table", _columnsSubscriberLookupTable, _foreignKeysSubscriberLookupTable, _indicesSubscriberLookupTable);
        final TableInfo _existingSubscriberLookupTable = TableInfo.read(_db, "subscriber_lookup_table");
        if (! _infoSubscriberLookupTable.equals(_existingSubscriberLookupTable)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriber_lookup_table(com.elvalio.itelmobiledialer.appDatabase.entities.SubscriberLookUp).\n"
                  + " Expected:\n" + _infoSubscriberLookupTable + "\n"
                  + " Found:\n" + _existingSubscriberLookupTable);
        }
        // Six required columns keyed on the AUTOINCREMENT _id. topupid is an ordinary column.
        final HashMap<String, TableInfo.Column> _columnsTopuplog = new HashMap<String, TableInfo.Column>(6);
        _columnsTopuplog.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsTopuplog.put("topupid", new TableInfo.Column("topupid", "INTEGER", true, 0, null, 1));
        _columnsTopuplog.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsTopuplog.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, 1));
        _columnsTopuplog.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        _columnsTopuplog.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopuplog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopuplog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopuplog = new TableInfo("topuplog", _columnsTopuplog, _foreignKeysTopuplog, _indicesTopuplog);
        final TableInfo _existingTopuplog = TableInfo.read(_db, "topuplog");
        if (! _infoTopuplog.equals(_existingTopuplog)) {
          return new RoomOpenHelper.ValidationResult(false, "topuplog(com.elvalio.itelmobiledialer.appDatabase.entities.TopUpLog).\n"
                  + " Expected:\n" + _infoTopuplog + "\n"
                  + " Found:\n" + _existingTopuplog);
        }
        // callerid is listed first but is nullable and outside the key. number holds key position
        // 1.
        final HashMap<String, TableInfo.Column> _columnsBurnMessageInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsBurnMessageInfo.put("callerid", new TableInfo.Column("callerid", "TEXT", false, 0, null, 1));
        _columnsBurnMessageInfo.put("number", new TableInfo.Column("number", "TEXT", true, 1, null, 1));
        _columnsBurnMessageInfo.put("entry_type", new TableInfo.Column("entry_type", "INTEGER", true, 0, null, 1));
        _columnsBurnMessageInfo.put("burn_entry_time", new TableInfo.Column("burn_entry_time", "INTEGER", true, 0, null, 1));
        _columnsBurnMessageInfo.put("burn_time", new TableInfo.Column("burn_time", "INTEGER", true, 0, null, 1));
        _columnsBurnMessageInfo.put("burn_timer_index", new TableInfo.Column("burn_timer_index", "INTEGER", true, 0, null, 1));
        _columnsBurnMessageInfo.put("messagetype", new TableInfo.Column("messagetype", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBurnMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBurnMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBurnMessageInfo = new TableInfo("burn_message_info", _columnsBurnMessageInfo, _foreignKeysBurnMessageInfo, _indicesBurnMessageInfo);
        final TableInfo _existingBurnMessageInfo = TableInfo.read(_db, "burn_message_info");
        if (! _infoBurnMessageInfo.equals(_existingBurnMessageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "burn_message_info(com.elvalio.itelmobiledialer.appDatabase.entities.BurnMessageInfo).\n"
                  + " Expected:\n" + _infoBurnMessageInfo + "\n"
                  + " Found:\n" + _existingBurnMessageInfo);
        }
        // Three required columns with target as the key.
        final HashMap<String, TableInfo.Column> _columnsBurnTimers = new HashMap<String, TableInfo.Column>(3);
        _columnsBurnTimers.put("target", new TableInfo.Column("target", "TEXT", true, 1, null, 1));
        _columnsBurnTimers.put("burn_timer_selection_index", new TableInfo.Column("burn_timer_selection_index", "INTEGER", true, 0, null, 1));
        _columnsBurnTimers.put("burn_time_millis", new TableInfo.Column("burn_time_millis", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBurnTimers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBurnTimers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBurnTimers = new TableInfo("burn_timers", _columnsBurnTimers, _foreignKeysBurnTimers, _indicesBurnTimers);
        final TableInfo _existingBurnTimers = TableInfo.read(_db, "burn_timers");
        if (! _infoBurnTimers.equals(_existingBurnTimers)) {
          return new RoomOpenHelper.ValidationResult(false, "burn_timers(com.elvalio.itelmobiledialer.appDatabase.entities.BurnTimer).\n"
                  + " Expected:\n" + _infoBurnTimers + "\n"
                  + " Found:\n" + _existingBurnTimers);
        }
        // Eight columns keyed on target. The ring-tone and notification_id columns are the
        // nullable ones.
        final HashMap<String, TableInfo.Column> _columnsCustomNotificationParam = new HashMap<String, TableInfo.Column>(8);
        _columnsCustomNotificationParam.put("target", new TableInfo.Column("target", "TEXT", true, 1, null, 1));
        _columnsCustomNotificationParam.put("call_ring_tone", new TableInfo.Column("call_ring_tone", "TEXT", false, 0, null, 1));
        _columnsCustomNotificationParam.put("call_vibration", new TableInfo.Column("call_vibration", "INTEGER", true, 0, null, 1));
        _columnsCustomNotificationParam.put("popup_notification", new TableInfo.Column("popup_notification", "INTEGER", true, 0, null, 1));
        _columnsCustomNotificationParam.put("message_ring_tone", new TableInfo.Column("message_ring_tone", "TEXT", false, 0, null, 1));
        _columnsCustomNotificationParam.put("message_vibration", new TableInfo.Column("message_vibration", "INTEGER", true, 0, null, 1));
        _columnsCustomNotificationParam.put("notification_id", new TableInfo.Column("notification_id", "TEXT", false, 0, null, 1));
        _columnsCustomNotificationParam.put("custom_notification_enable", new TableInfo.Column("custom_notification_enable", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomNotificationParam = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomNotificationParam = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomNotificationParam = new TableInfo("custom_notification_param", _columnsCustomNotificationParam, _foreignKeysCustomNotificationParam, _indicesCustomNotificationParam);
        final TableInfo _existingCustomNotificationParam = TableInfo.read(_db, "custom_notification_param");
        if (! _infoCustomNotificationParam.equals(_existingCustomNotificationParam)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_notification_param(com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam).\n"
                  + " Expected:\n" + _infoCustomNotificationParam + "\n"
                  + " Found:\n" + _existingCustomNotificationParam);
        }
        // AUTOINCREMENT id as the key. ocid and sender are nullable, while reaction_time and
        // reaction_index are required.
        final HashMap<String, TableInfo.Column> _columnsReaction = new HashMap<String, TableInfo.Column>(5);
        _columnsReaction.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReaction.put("ocid", new TableInfo.Column("ocid", "TEXT", false, 0, null, 1));
        _columnsReaction.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, 1));
        _columnsReaction.put("reaction_time", new TableInfo.Column("reaction_time", "INTEGER", true, 0, null, 1));
        _columnsReaction.put("reaction_index", new TableInfo.Column("reaction_index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReaction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReaction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReaction = new TableInfo("reaction", _columnsReaction, _foreignKeysReaction, _indicesReaction);
        final TableInfo _existingReaction = TableInfo.read(_db, "reaction");
        if (! _infoReaction.equals(_existingReaction)) {
          return new RoomOpenHelper.ValidationResult(false, "reaction(com.elvalio.itelmobiledialer.appDatabase.entities.Reaction).\n"
                  + " Expected:\n" + _infoReaction + "\n"
                  + " Found:\n" + _existingReaction);
        }
        // Eight columns keyed on _id. parent_id and account_id are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsBroadcastNotification = new HashMap<String, TableInfo.Column>(8);
        _columnsBroadcastNotification.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        _columnsBroadcastNotification.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsBroadcastNotification.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
        _columnsBroadcastNotification.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsBroadcastNotification.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsBroadcastNotification.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, 1));
        _columnsBroadcastNotification.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, 1));
        _columnsBroadcastNotification.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBroadcastNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBroadcastNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBroadcastNotification = new TableInfo("broadcast_notification", _columnsBroadcastNotification, _foreignKeysBroadcastNotification, _indicesBroadcastNotification);
        final TableInfo _existingBroadcastNotification = TableInfo.read(_db, "broadcast_notification");
        if (! _infoBroadcastNotification.equals(_existingBroadcastNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "broadcast_notification(com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification).\n"
                  + " Expected:\n" + _infoBroadcastNotification + "\n"
                  + " Found:\n" + _existingBroadcastNotification);
        }
        // Key position 1 is on contactID, the fourth column, not on number. All six columns are
        // required.
        final HashMap<String, TableInfo.Column> _columnsUserNumber = new HashMap<String, TableInfo.Column>(6);
        _columnsUserNumber.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, 1));
        _columnsUserNumber.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsUserNumber.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, 1));
        _columnsUserNumber.put("contactID", new TableInfo.Column("contactID", "INTEGER", true, 1, null, 1));
        _columnsUserNumber.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, 1));
        _columnsUserNumber.put("action", new TableInfo.Column("action", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserNumber = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserNumber = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserNumber = new TableInfo("user_number", _columnsUserNumber, _foreignKeysUserNumber, _indicesUserNumber);
        final TableInfo _existingUserNumber = TableInfo.read(_db, "user_number");
        if (! _infoUserNumber.equals(_existingUserNumber)) {
          return new RoomOpenHelper.ValidationResult(false, "user_number(com.elvalio.itelmobiledialer.appDatabase.entities.UserNumber).\n"
                  + " Expected:\n" + _infoUserNumber + "\n"
                  + " Found:\n" + _existingUserNumber);
        }
        // Six required columns keyed on the integer id.
        final HashMap<String, TableInfo.Column> _columnsVoiceMail = new HashMap<String, TableInfo.Column>(6);
        _columnsVoiceMail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVoiceMail.put("senderID", new TableInfo.Column("senderID", "TEXT", true, 0, null, 1));
        _columnsVoiceMail.put("recievedTime", new TableInfo.Column("recievedTime", "INTEGER", true, 0, null, 1));
        _columnsVoiceMail.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
        _columnsVoiceMail.put("voicemailURL", new TableInfo.Column("voicemailURL", "TEXT", true, 0, null, 1));
        _columnsVoiceMail.put("readTime", new TableInfo.Column("readTime", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceMail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceMail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceMail = new TableInfo("voice_mail", _columnsVoiceMail, _foreignKeysVoiceMail, _indicesVoiceMail);
        final TableInfo _existingVoiceMail = TableInfo.read(_db, "voice_mail");
        if (! _infoVoiceMail.equals(_existingVoiceMail)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_mail(com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail).\n"
                  + " Expected:\n" + _infoVoiceMail + "\n"
                  + " Found:\n" + _existingVoiceMail);
        }
        // Nine columns. The key is id, listed last, and workingTimeId stays outside the key.
        final HashMap<String, TableInfo.Column> _columnsWorkingTime = new HashMap<String, TableInfo.Column>(9);
        _columnsWorkingTime.put("workingTimeId", new TableInfo.Column("workingTimeId", "INTEGER", true, 0, null, 1));
        _columnsWorkingTime.put("slot", new TableInfo.Column("slot", "TEXT", true, 0, null, 1));
        _columnsWorkingTime.put("time_zone", new TableInfo.Column("time_zone", "TEXT", true, 0, null, 1));
        _columnsWorkingTime.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsWorkingTime.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsWorkingTime.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsWorkingTime.put("is24x7", new TableInfo.Column("is24x7", "INTEGER", true, 0, null, 1));
        _columnsWorkingTime.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, 1));
        _columnsWorkingTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWorkingTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWorkingTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWorkingTime = new TableInfo("working_time", _columnsWorkingTime, _foreignKeysWorkingTime, _indicesWorkingTime);
        final TableInfo _existingWorkingTime = TableInfo.read(_db, "working_time");
        if (! _infoWorkingTime.equals(_existingWorkingTime)) {
          return new RoomOpenHelper.ValidationResult(false, "working_time(com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime).\n"
                  + " Expected:\n" + _infoWorkingTime + "\n"
                  + " Found:\n" + _existingWorkingTime);
        }
        // The key is _id, listed third. The two hidden columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsHiddenChatMember = new HashMap<String, TableInfo.Column>(3);
        _columnsHiddenChatMember.put("hidden_number", new TableInfo.Column("hidden_number", "TEXT", false, 0, null, 1));
        _columnsHiddenChatMember.put("hidden_groupId", new TableInfo.Column("hidden_groupId", "TEXT", false, 0, null, 1));
        _columnsHiddenChatMember.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHiddenChatMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHiddenChatMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHiddenChatMember = new TableInfo("hidden_chat_member", _columnsHiddenChatMember, _foreignKeysHiddenChatMember, _indicesHiddenChatMember);
        final TableInfo _existingHiddenChatMember = TableInfo.read(_db, "hidden_chat_member");
        if (! _infoHiddenChatMember.equals(_existingHiddenChatMember)) {
          return new RoomOpenHelper.ValidationResult(false, "hidden_chat_member(com.elvalio.itelmobiledialer.appDatabase.entities.HiddenChatMember).\n"
                  + " Expected:\n" + _infoHiddenChatMember + "\n"
                  + " Found:\n" + _existingHiddenChatMember);
        }
        // Reached only when all 29 tables matched. true with no message lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Empty because onPreMigrate removed nothing this schema must recreate: it has no FTS
      // tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "2cbaff27c63416eabef755952eb9dcfd", "4779fa8e80a19b4a6f834bac8b7aa4fb");
    // The context is required to locate the database file. The name is passed through unchanged,
    // and a null name gives an in-memory database.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Fails fast with a clear message instead of later, inside the factory.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two trailing false values leave the no-backup-directory and data-loss-on-recovery
    // options off.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory supplied through the builder decides which SQLite implementation backs the
    // helper. The helper is returned unopened, and the file is opened on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the one shared CustomNotificationParamsDao_Impl, created under the database lock on
   * first use and read without locking afterwards.
   */
  @Override
  public CustomNotificationParamsDao customNotificationParamsDao() {
    if (_customNotificationParamsDao != null) {
      return _customNotificationParamsDao;
    } else {
      synchronized(this) {
        if(_customNotificationParamsDao == null) {
          _customNotificationParamsDao = new CustomNotificationParamsDao_Impl(this);
        }
        return _customNotificationParamsDao;
      }
    }
  }

  /**
   * Same lazy single creation, for the DID DAO. Its cache field is _dIDDao, which this getter
   * alone reads and writes.
   */
  @Override
  public DIDDao didDao() {
    if (_dIDDao != null) {
      return _dIDDao;
    } else {
      synchronized(this) {
        if(_dIDDao == null) {
          _dIDDao = new DIDDao_Impl(this);
        }
        return _dIDDao;
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CallLogDao.class, CallLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriberDao.class, SubscriberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscriberLookUpDao.class, SubscriberLookUpDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupMessageEligibleDao.class, GroupMessageEligibleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlockDao.class, BlockDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserNumberDao.class, UserNumberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageStatusDao.class, MessageStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReactionDao.class, ReactionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BroadCastNotificationDao.class, BroadCastNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationRequestDao.class, LocationRequestDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WorkingTimeDao.class, WorkingTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DIDDao.class, DIDDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceMailDao.class, VoiceMailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomNotificationParamsDao.class, CustomNotificationParamsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PersistentDao.class, PersistentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TopUpLogDao.class, TopUpLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RechargeDao.class, RechargeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RateDao.class, RateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageHistoryTimeDao.class, MessageHistoryTimeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubscribedPackageDao.class, SubscribedPackageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BurnMessageInfoDao.class, BurnMessageInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HiddenChatMemberDao.class, HiddenChatMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BurnTimerDao.class, BurnTimerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RetryDao.class, RetryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns one shared GroupDao_Impl. The volatile read skips the lock on every call after
   * creation.
   */
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  /**
   * Lazily creates the GroupMessageEligibleDao_Impl once and caches it. Concurrent first calls are
   * serialized by the database lock and the recheck.
   */
  @Override
  public GroupMessageEligibleDao groupMessageEligibleDao() {
    if (_groupMessageEligibleDao != null) {
      return _groupMessageEligibleDao;
    } else {
      synchronized(this) {
        if(_groupMessageEligibleDao == null) {
          _groupMessageEligibleDao = new GroupMessageEligibleDao_Impl(this);
        }
        return _groupMessageEligibleDao;
      }
    }
  }

  /**
   * Same once-only creation for HiddenChatMemberDao_Impl, cached in _hiddenChatMemberDao.
   */
  @Override
  public HiddenChatMemberDao hiddenChatMemberDao() {
    if (_hiddenChatMemberDao != null) {
      return _hiddenChatMemberDao;
    } else {
      synchronized(this) {
        if(_hiddenChatMemberDao == null) {
          _hiddenChatMemberDao = new HiddenChatMemberDao_Impl(this);
        }
        return _hiddenChatMemberDao;
      }
    }
  }

  /**
   * Returns one shared LocationRequestDao_Impl. A first call may briefly wait on the database lock
   * if another DAO is being created at the same time.
   */
  @Override
  public LocationRequestDao locationRequestDao() {
    if (_locationRequestDao != null) {
      return _locationRequestDao;
    } else {
      synchronized(this) {
        if(_locationRequestDao == null) {
          _locationRequestDao = new LocationRequestDao_Impl(this);
        }
        return _locationRequestDao;
      }
    }
  }

  /**
   * Lazily creates and caches the MessageDao_Impl. Once it exists, every caller gets the same
   * object with no locking.
   */
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  /**
   * Same lazy single creation for MessageHistoryTimeDao_Impl. The recheck inside the lock keeps a
   * blocked second thread from making another instance.
   */
  @Override
  public MessageHistoryTimeDao messageHistoryTimeDao() {
    if (_messageHistoryTimeDao != null) {
      return _messageHistoryTimeDao;
    } else {
      synchronized(this) {
        if(_messageHistoryTimeDao == null) {
          _messageHistoryTimeDao = new MessageHistoryTimeDao_Impl(this);
        }
        return _messageHistoryTimeDao;
      }
    }
  }

  /**
   * Returns one shared MessageStatusDao_Impl, built on first use under the database lock.
   */
  @Override
  public MessageStatusDao messageStatusDao() {
    if (_messageStatusDao != null) {
      return _messageStatusDao;
    } else {
      synchronized(this) {
        if(_messageStatusDao == null) {
          _messageStatusDao = new MessageStatusDao_Impl(this);
        }
        return _messageStatusDao;
      }
    }
  }

  /**
   * Lazily creates and caches the PersistentDao_Impl. Later calls take only the unlocked volatile
   * read.
   */
  @Override
  public PersistentDao persistentDao() {
    if (_persistentDao != null) {
      return _persistentDao;
    } else {
      synchronized(this) {
        if(_persistentDao == null) {
          _persistentDao = new PersistentDao_Impl(this);
        }
        return _persistentDao;
      }
    }
  }

  /**
   * Same check, lock and recheck sequence for RateDao_Impl, cached in _rateDao.
   */
  @Override
  public RateDao rateDao() {
    if (_rateDao != null) {
      return _rateDao;
    } else {
      synchronized(this) {
        if(_rateDao == null) {
          _rateDao = new RateDao_Impl(this);
        }
        return _rateDao;
      }
    }
  }

  /**
   * Returns one shared ReactionDao_Impl, created at most once even when several threads ask for it
   * together.
   */
  @Override
  public ReactionDao reactionDao() {
    if (_reactionDao != null) {
      return _reactionDao;
    } else {
      synchronized(this) {
        if(_reactionDao == null) {
          _reactionDao = new ReactionDao_Impl(this);
        }
        return _reactionDao;
      }
    }
  }

  /**
   * Lazily builds the RechargeDao_Impl once. Because the lock is this database, it is shared with
   * the other getters.
   */
  @Override
  public RechargeDao rechargeDao() {
    if (_rechargeDao != null) {
      return _rechargeDao;
    } else {
      synchronized(this) {
        if(_rechargeDao == null) {
          _rechargeDao = new RechargeDao_Impl(this);
        }
        return _rechargeDao;
      }
    }
  }

  /**
   * Same once-only creation for RetryDao_Impl. Later calls return the cached object without
   * locking.
   */
  @Override
  public RetryDao retryDao() {
    if (_retryDao != null) {
      return _retryDao;
    } else {
      synchronized(this) {
        if(_retryDao == null) {
          _retryDao = new RetryDao_Impl(this);
        }
        return _retryDao;
      }
    }
  }

  /**
   * Returns one shared SubscribedPackageDao_Impl, built under the database lock on the first call.
   */
  @Override
  public SubscribedPackageDao subscribedPackageDao() {
    if (_subscribedPackageDao != null) {
      return _subscribedPackageDao;
    } else {
      synchronized(this) {
        if(_subscribedPackageDao == null) {
          _subscribedPackageDao = new SubscribedPackageDao_Impl(this);
        }
        return _subscribedPackageDao;
      }
    }
  }

  /**
   * Lazily creates and caches the SubscriberDao_Impl. The volatile field makes the finished object
   * visible to threads that never take the lock.
   */
  @Override
  public SubscriberDao subscriberDao() {
    if (_subscriberDao != null) {
      return _subscriberDao;
    } else {
      synchronized(this) {
        if(_subscriberDao == null) {
          _subscriberDao = new SubscriberDao_Impl(this);
        }
        return _subscriberDao;
      }
    }
  }

  /**
   * Same lazy single creation for SubscriberLookUpDao_Impl, cached in _subscriberLookUpDao.
   */
  @Override
  public SubscriberLookUpDao subscriberLookUpDao() {
    if (_subscriberLookUpDao != null) {
      return _subscriberLookUpDao;
    } else {
      synchronized(this) {
        if(_subscriberLookUpDao == null) {
          _subscriberLookUpDao = new SubscriberLookUpDao_Impl(this);
        }
        return _subscriberLookUpDao;
      }
    }
  }

  /**
   * Returns one shared TopUpLogDao_Impl. The recheck under the lock keeps concurrent first calls
   * from building two.
   */
  @Override
  public TopUpLogDao topUpLogDao() {
    if (_topUpLogDao != null) {
      return _topUpLogDao;
    } else {
      synchronized(this) {
        if(_topUpLogDao == null) {
          _topUpLogDao = new TopUpLogDao_Impl(this);
        }
        return _topUpLogDao;
      }
    }
  }

  /**
   * Lazily creates and caches the UserNumberDao_Impl. After creation the getter never locks.
   */
  @Override
  public UserNumberDao userNumberDao() {
    if (_userNumberDao != null) {
      return _userNumberDao;
    } else {
      synchronized(this) {
        if(_userNumberDao == null) {
          _userNumberDao = new UserNumberDao_Impl(this);
        }
        return _userNumberDao;
      }
    }
  }

  /**
   * Same check, lock and recheck sequence for VoiceMailDao_Impl, so every caller shares one
   * instance.
   */
  @Override
  public VoiceMailDao voiceMailDao() {
    if (_voiceMailDao != null) {
      return _voiceMailDao;
    } else {
      synchronized(this) {
        if(_voiceMailDao == null) {
          _voiceMailDao = new VoiceMailDao_Impl(this);
        }
        return _voiceMailDao;
      }
    }
  }

  /**
   * Returns one shared WorkingTimeDao_Impl, created at most once under the database lock and read
   * without locking afterwards.
   */
  @Override
  public WorkingTimeDao workingTimeDao() {
    if (_workingTimeDao != null) {
      return _workingTimeDao;
    } else {
      synchronized(this) {
        if(_workingTimeDao == null) {
          _workingTimeDao = new WorkingTimeDao_Impl(this);
        }
        return _workingTimeDao;
      }
    }
  }
}
