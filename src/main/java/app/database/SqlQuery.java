/*
 * Pools bind-argument holders for queries in a shared TreeMap keyed by capacity and guarded by its
 * own lock. obtain reuses the smallest pooled holder that is big enough, or allocates a new one.
 * The bind methods fill 1-based slots, bindTo replays them onto a statement, and prunePool puts
 * the holder back.
 */
package app.database;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.io.Closeable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class SqlQuery implements SupportSQLiteQuery, Closeable {
    public static final TreeMap<Integer, SqlQuery> POOL = new TreeMap<>();

    public static SqlQuery obtain(final int count, final String query) {
        synchronized (POOL) {
            // ceilingEntry picks the smallest capacity not below count. With pooled capacities 4
            // and 8, obtain(5) takes the 8 and sets bindCount to 5, so only slots 1 to 5 are
            // bound.
            final Map.Entry<Integer, SqlQuery> entry = POOL.ceilingEntry(count);
            if (entry != null) {
                POOL.remove(entry.getKey());
                final SqlQuery sqlQuery = entry.getValue();
                sqlQuery.sql = query;
                sqlQuery.bindCount = count;
                return sqlQuery;
            }
        }
        final SqlQuery sqlQuery = new SqlQuery(count);
        sqlQuery.sql = query;
        sqlQuery.bindCount = count;
        return sqlQuery;
    }

    public final int capacity;

    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] blobs;
    public volatile String sql;

    public int bindCount;

    // Returns this query to the pool and trims the pool once it holds more than 15 entries.
    public void prunePool() {
        synchronized (POOL) {
            int desiredSize = 10;
            // The pool is keyed by capacity, so returning a holder whose capacity is already
            // pooled replaces the earlier holder.
            POOL.put(this.capacity, this);
            if (POOL.size() > 15) {
                // With 16 entries, toRemove is 6, and the descending iterator drops the six
                // largest capacities, leaving 10.
                int toRemove = POOL.size() - desiredSize;
                final Iterator<Integer> iterator = POOL.descendingKeySet().iterator();

                while(toRemove-- > 0) {
                    iterator.next();
                    iterator.remove();
                }
            }

        }
    }

    public SqlQuery(final int capacity) {
        this.capacity = capacity;
        // Each array gets one extra slot because bind indexes start at 1. bindTo reads slots 1 to
        // bindCount, so slot 0 goes unused.
        final int protocol = capacity + 1;
        this.types = new int[protocol];
        this.longs = new long[protocol];
        this.doubles = new double[protocol];
        this.strings = new String[protocol];
        this.blobs = new byte[protocol][];
    }

    @Override
    public void bindTo(final SupportSQLiteProgram statement) {
        for (int index = 1; index <= this.bindCount; index++) {
            // The type codes are 1 null, 2 long, 3 double, 4 string and 5 blob. Any other code,
            // such as the 0 of a never-bound slot in a new holder, binds nothing at that index.
            switch (this.types[index]) {
                case 1:
                    statement.bindNull(index);
                    break;
                case 2:
                    statement.bindLong(index, this.longs[index]);
                    break;
                case 3:
                    statement.bindDouble(index, this.doubles[index]);
                    break;
                case 4:
                    statement.bindString(index, this.strings[index]);
                    break;
                case 5:
                    statement.bindBlob(index, this.blobs[index]);
                    break;
            }
        }
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public int getArgCount() {
        return this.bindCount;
    }

    @Override
    public void close() { }

    public void bindLong(final int index, final long value) {
        this.types[index] = 2;
        this.longs[index] = value;
    }

    public void bindNull(final int index) {
        this.types[index] = 1;
    }

    public void bindString(final int index, final String arg) {
        this.types[index] = 4;
        this.strings[index] = arg;
    }
}
