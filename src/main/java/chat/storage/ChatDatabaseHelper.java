/*
 * Opens the local SQLite database that holds chat messages, at schema version 8. A new database
 * gets the chat table and is then walked through every upgrade step from version 0, so fresh and
 * upgraded installs end with the same columns. onUpgrade applies the steps one version at a time,
 * skips versions the database already records, and stamps the version after each step.
 */
package chat.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 8;
    private static final String DATABASE_NAME = "acmetalk.db";

    public ChatDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns: an autoincrement id, peer id and name, message text, a required type and time,
        // and sent and seen flags that default to 0.
        String query = "create table chat("
                + "_id integer primary key autoincrement, "
                + "pear_id text,"
                + "pear_name text,"
                + "message text, "
                + "message_type integer not null,"
                + "time integer not null, "
                + "is_sent integer default "
                + 0
                + ","
                + "is_seen integer default "
                + 0
                + ")"
                + ";";
        db.execSQL(query);

        // SQLiteOpenHelper stamps the version only after onCreate returns, so a new database reads
        // 0 here. For example, steps 1 to 7 only set the version, and step 8 adds account_id.
        if (db.getVersion() == 0) {
            // A version 0 database is migrated up to the latest version
            Log.i("SQLiteOpenHelper", "onCreate user is using a very old version... he needs to upgrade to the latest version");
            onUpgrade(db, 0, DATABASE_VERSION);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("SQLiteOpenHelper", "onUpgrade oldVersion: " + oldVersion + " newVersion: " + newVersion);

        // if not downgrade
        if (newVersion > oldVersion) {
            // Example: an upgrade from 7 to 8 runs only version 8, which adds account_id; an
            // upgrade from 0 runs versions 1 through 8.
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                try {
                    // skip versions the database already has
                    if (db.getVersion() >= version) {
                        continue;
                    }
                    if (version == 8) {
                        Log.i("SQLiteOpenHelper", "migrating to version "
                                + 9);
                        String query = "ALTER TABLE " + "chat"
                                + " ADD COLUMN " + "account_id" + " number default 0"
                                + ";";
                        db.execSQL(query);
                    }

                    // A step that throws skips this stamp and its error is only printed; the loop
                    // carries on, and later steps still raise the version past it.
                    db.setVersion(version);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
