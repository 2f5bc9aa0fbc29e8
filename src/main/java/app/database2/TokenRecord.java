/*
 * ORMLite entity for the Token_List table. It pairs a token string with a loc value, a register
 * flag and a creation time; TokenDao looks rows up by token and loc together.
 */
package app.database2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="Token_List")
public final class TokenRecord {
    @DatabaseField(columnName="createTime")
    private long createTime;

    /**
     * Filled in by the database on insert, so new records leave it unset.
     */
    @DatabaseField(generatedId=true)
    private Long id;

    @DatabaseField(columnName="loc")
    private String loc;

    @DatabaseField(columnName="register")
    private boolean register;

    @DatabaseField(columnName="token")
    private String token;

    public final String getLoc()
    {
        return this.loc;
    }

    public final String getToken()
    {
        return this.token;
    }

    public final boolean isRegister()
    {
        return this.register;
    }

    public final void setCreateTime(long paramLong)
    {
        this.createTime = paramLong;
    }

    public final void setLoc(String paramString)
    {
        this.loc = paramString;
    }

    public final void setRegister(boolean paramBoolean)
    {
        this.register = paramBoolean;
    }

    public final void setToken(String paramString)
    {
        this.token = paramString;
    }
}
