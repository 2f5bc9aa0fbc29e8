/*
 * An ORMLite mapping that pairs a channel id string with its display name.
 */
package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A channel row of media.db. */
@DatabaseTable(tableName = "ChannelRecord")
public class ChannelRecord {
    /**
     * generatedId means the database fills this in when the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public long id;
    @DatabaseField(columnName = "channelId")
    public String channelId;
    @DatabaseField(columnName = "name")
    public String name;
}
