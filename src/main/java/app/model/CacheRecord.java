/*
 * An ORMLite mapping of a cached string under a key, with a long time value.
 */
package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A cached response row of media.db. */
@DatabaseTable(tableName = "CacheRecord")
public class CacheRecord {
    /**
     * The id is assigned by the database on insert, so leave it unset when creating a row.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public long id;
    @DatabaseField(columnName = "key")
    public String key;
    @DatabaseField(columnName = "value")
    public String value;
    @DatabaseField(columnName = "time")
    public long time;
}
