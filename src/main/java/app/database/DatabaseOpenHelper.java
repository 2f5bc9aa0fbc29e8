/*
 * Implements the SupportSQLiteOpenHelper contract. getReadableDatabase passes every call on to
 * getWritableDatabase, which runs ensureOpen once under the instance lock and then records that in
 * the initialized flag.
 */
package app.database;

import androidx.room.DatabaseConfiguration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public final class DatabaseOpenHelper implements SupportSQLiteOpenHelper {
    public DatabaseConfiguration delegate;

    public boolean initialized = false;

    @Override
    public void close() {
        synchronized (this) {
            throw null;
        }
    }

    public void ensureOpen() {
        getDatabaseName();
        throw null;
    }

    @Override
    public String getDatabaseName() {
        throw null;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean b) {
        throw null;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        synchronized (this) {
            // The flag is set only after ensureOpen returns, so if ensureOpen throws, initialized
            // stays false and the next call tries again.
            if (!this.initialized) {
                ensureOpen();
                this.initialized = true;
            }
            throw null;
        }
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return getWritableDatabase();
    }

    public void copyFromFile(final File databaseFile) {
        // Throws for every argument, including null, before the file is touched.
        throw new IllegalStateException("copyFromAssetPath and copyFromFile == null!");
    }
}
