// Stand-in for the obfuscated FrameworkSQLiteStatement of androidx.sqlite (j1.e).
package j1;

import android.database.sqlite.SQLiteStatement;

public class e_2 {
    public final SQLiteStatement statement;

    public e_2(SQLiteStatement statement) {
        this.statement = statement;
    }
}
