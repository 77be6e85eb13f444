/*
 * Rebuilds the messageHistoryTimeline table when Room moves the database from schema version 1 to
 * 2. The existing table is first renamed out of the way. A new one is then created with id,
 * group_or_user and is_group_chat declared NOT NULL, the surviving rows are copied across, and the
 * renamed table is dropped, with a Timber debug line after each step.
 */
package app.messagehistory;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import timber.log.Timber;

public class MessageHistoryMigration {
        public static final Migration MIGRATION_1_2 = new Migration(1,2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                database.execSQL("ALTER TABLE messageHistoryTimeline  RENAME TO messageHistoryTimeline_old");
                Timber.d("TABLE messageHistoryTimeline  RENAMED TO messageHistoryTimeline_old;");
                database.execSQL("CREATE TABLE if not exists messageHistoryTimeline(id INTEGER primary key NOT NULL," +
                        " group_or_user TEXT NOT NULL," +
                        " from_date INTEGER ,"+
                        " to_date INTEGER ,"+
                        "is_group_chat INTEGER NOT NULL)");
                Timber.d("NEW TABLE messageHistoryTimeline  CREATED WITH PROPER COLUMNS");
                // Only rows with a non-null group_or_user are copied, because the new column
                // rejects NULL and a single such row would make the whole INSERT fail.
                database.execSQL("INSERT INTO " +
                        "messageHistoryTimeline" +
                        " (id, group_or_user, from_date, to_date, is_group_chat)" +
                        " SELECT "+
                        "id, group_or_user, from_date, to_date, is_group_chat from messageHistoryTimeline_old" +
                        " WHERE messageHistoryTimeline_old.group_or_user IS NOT NULL");
                Timber.d("INSERTED VALID DATA IN messageHistoryTimeline  FROM messageHistoryTimeline_old");
                database.execSQL("DROP TABLE messageHistoryTimeline_old");
                Timber.d("DROPED TABLE messageHistoryTimeline_old");
            }
        };
}
