/*
 * Caches one compiled statement for the subclass's query and shares it between callers. acquire
 * claims the statement through the isLocked flag and compiles it on the first claim; release
 * clears the flag so a later acquire can reuse it. Callers must pass back exactly what acquire
 * returned.
 */
package app.database;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatement {
    public final RoomDatabase database;
    public final AtomicBoolean isLocked = new AtomicBoolean(false);

    public volatile SupportSQLiteStatement statement;

    public abstract String createQuery();

    public SharedStatement(final RoomDatabase database) {
        this.database = database;
    }

    // Hands out the cached statement, or a fresh one while the cached statement is in use.
    public final SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        // Only the caller that flips isLocked from false to true gets the cached statement. A
        // concurrent caller goes to the else branch and gets a one-off compile.
        if (isLocked.compareAndSet(false, true)) {
            if (statement == null) {
                final String query = createQuery();
                database.assertNotMainThread();
                database.assertNotSuspendingTransaction();
                statement = database.getOpenHelper().getWritableDatabase().compileStatement(query);
            }
            return statement;
        } else {
            final String query = createQuery();
            database.assertNotMainThread();
            database.assertNotSuspendingTransaction();
            return database.getOpenHelper().getWritableDatabase().compileStatement(query);
        }
    }

    public final void release(final SupportSQLiteStatement statement) {
        // A one-off statement is not the cached one, so releasing it leaves the lock untouched.
        if (statement == this.statement) {
            isLocked.set(false);
        }
    }
}
