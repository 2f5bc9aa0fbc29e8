package rate.storage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Rate_Info")
public final class RateInfo {
    /**
     * Generated by the database on insert, so a new row leaves it null before saving.
     */
    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField(columnName = "base")
    private String base;
    @DatabaseField(columnName = "exchangeRate")
    private double exchangeRate;
    @DatabaseField(columnName = "createTime")
    private long createTime;

    public final String getBase() {
        return base;
    }
    public final double getExchangeRate() {
        return exchangeRate;
    }
    public final void setBase(String base) {
        this.base = base;
    }
    public final void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
