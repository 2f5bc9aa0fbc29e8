package app.database;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SharedStatement {
    public final f1.h_2 database;
    public final AtomicBoolean isLocked = new AtomicBoolean(false);

    public volatile j1.e_2 statement;

    public abstract String createQuery();

    public SharedStatement(final f1.h_2 database) {
        this.database = database;
    }

    // Hands out the cached statement, or a fresh one while the cached statement is in use.
    public final j1.e_2 acquire() {
        database.a();
        if (isLocked.compareAndSet(false, true)) {
            if (statement == null) {
                final String query = createQuery();
                database.a();
                database.b();
                final j1.a_2 db = (j1.a_2) database.c.z();
                statement = new j1.e_2(db.q.compileStatement(query));
            }
            return statement;
        } else {
            final String query = createQuery();
            database.a();
            database.b();
            final j1.a_2 db = (j1.a_2) database.c.z();
            return new j1.e_2(db.q.compileStatement(query));
        }
    }

    public final void release(final j1.e_2 statement) {
        if (statement == this.statement) {
            isLocked.set(false);
        }
    }
}
