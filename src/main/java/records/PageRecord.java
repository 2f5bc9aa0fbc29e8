/*
 * ORMLite row keyed in practice by category type plus country. PageRecordStore.find returns the
 * first row that matches both.
 */
package records;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The next page to request for a ringtone category in a country. */
@DatabaseTable(tableName = "PageRecord")
public class PageRecord {
    /**
     * ORMLite generates this id when the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public long id;
    @DatabaseField(columnName = "type")
    public int type;
    @DatabaseField(columnName = "country")
    public String country;
    @DatabaseField(columnName = "page")
    public int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setType(int type) {
        this.type = type;
    }
}
