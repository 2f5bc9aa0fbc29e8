package app.database;

import java.io.File;

public final class DatabaseOpenHelper implements i1.c_2 {
    public f1.a_2 delegate;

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
    public i1.b_2 z() {
        synchronized (this) {
            if (!this.initialized) {
                ensureOpen();
                this.initialized = true;
            }
            throw null;
        }
    }

    public void copyFromFile(final File databaseFile) {
        throw new IllegalStateException("copyFromAssetPath and copyFromFile == null!");
    }
}
