/*
 * ORMLite row that maps a category name to its tab position; its getters and setters only read and
 * write the public fields.
 */
package model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A ringtone category name and its position among the tabs. */
@DatabaseTable(tableName = "IndexedNameEntry")
public class IndexedNameEntry {
    /**
     * ORMLite fills this in when the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public long id;
    @DatabaseField(columnName = "name")
    public String name;
    /**
     * The column is named index, as the annotation states.
     */
    @DatabaseField(columnName = "index")
    public int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
