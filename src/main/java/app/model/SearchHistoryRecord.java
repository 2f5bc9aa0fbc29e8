package app.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A past search word and the search kind ("where") it was made in. */
@DatabaseTable(tableName = "SearchHistoryRecord")
public class SearchHistoryRecord {
    @DatabaseField(generatedId = true, columnName = "id")
    public long id;
    @DatabaseField(columnName = "query")
    public String query;
    @DatabaseField(columnName = "where")
    public int kind;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
