/*
 * Generic Room insert: a row with an existing key is replaced, and the row id is returned.
 */
package app.messagehistory.dao;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

public interface EntityInserter<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T t);
}
