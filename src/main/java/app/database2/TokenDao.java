/*
 * Finds TokenRecord rows through the DAO from the shared DatabaseHelper. Unlike MediaDao, its
 * constructor throws when the DAO cannot be obtained, so a failed lookup never produces an
 * instance.
 */
package app.database2;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class  TokenDao {
    public static TokenDao instance;
    public Dao<app.database2.TokenRecord, Integer> dao;

    public TokenDao(Context context) {

        try {
            // If getDao fails, the construction fails with its cause.
            dao = DatabaseHelper.getInstance(context).getDao(app.database2.TokenRecord.class);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }

    }
    /**
     * Returns the first row whose token and loc columns both equal the arguments, or null when
     * nothing matches or the query throws.
     */
    public final app.database2.TokenRecord findToken(String paramString1, String paramString2)
    {
        Object localObject = null;
        try
        {
            List localList = this.dao.queryBuilder().where().eq("token", paramString1).and().eq("loc", paramString2).query();
            if ((localList != null) && (localList.size() > 0)) {
                localObject = (app.database2.TokenRecord)localList.get(0);
            }
        }
        catch (SQLException localSQLException)
        {
            localSQLException.printStackTrace();
        }
        return (app.database2.TokenRecord)localObject;
    }
}
