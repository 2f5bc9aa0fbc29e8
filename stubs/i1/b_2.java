// Stand-in for the obfuscated SupportSQLiteDatabase of androidx.sqlite (i1.b).
package i1;

public interface b_2 {
}
