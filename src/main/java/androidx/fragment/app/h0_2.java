/*
 * Lazily creates one shared holder through i. The first call also creates the shared RateDbHelper
 * from the application context. If getDao throws SQLException, the message is logged and b stays
 * null.
 */
package androidx.fragment.app;

import android.content.Context;

import java.sql.SQLException;

import logging.AppLog;
import rate.storage.RateDbHelper;
import rate.storage.RateInfo;

/** The app's Rate_Info DAO holder over rate.db; b is the DAO. */
public final class h0_2 {
    public static h0_2 instance;
    public Object b;

    public h0_2(Context context) {
        if (RateDbHelper.instance == null) {
            RateDbHelper.instance = new RateDbHelper(context.getApplicationContext());
        }
        try {
            b = RateDbHelper.instance.getDao(RateInfo.class);
        } catch (SQLException e) {
            AppLog.log(e.getMessage());
        }
    }

    /**
     * synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized h0_2 i(Context context) {
        if (instance == null) {
            instance = new h0_2(context);
        }
        return instance;
    }
}
