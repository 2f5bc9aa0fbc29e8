// Stand-in for the obfuscated SupportSQLiteOpenHelper of androidx.sqlite (i1.c).
package i1;

public interface c_2 {
    void close();

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);

    b_2 z();
}
