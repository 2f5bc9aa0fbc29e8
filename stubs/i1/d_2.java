// Stand-in for the obfuscated SupportSQLiteQuery of androidx.sqlite (i1.d).
package i1;

public interface d_2 {
    String a();

    void c(j1.d_2 statement);
}
