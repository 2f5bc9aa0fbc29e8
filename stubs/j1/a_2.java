// Stand-in for the obfuscated FrameworkSQLiteDatabase of androidx.sqlite (j1.a).
package j1;

import android.database.sqlite.SQLiteDatabase;

public class a_2 implements i1.b_2 {
    public SQLiteDatabase q;
}
